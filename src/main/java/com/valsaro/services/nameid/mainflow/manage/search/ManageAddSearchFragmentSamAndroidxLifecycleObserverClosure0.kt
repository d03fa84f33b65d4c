/*
 * Adapts a Kotlin function to a LiveData Observer by passing each onChanged value to the handler;
 * equality and hash code come from the handler, so two adapters wrapping the same function compare
 * equal.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ManageAddSearchFragmentSamAndroidxLifecycleObserverClosure0<T>(private val handler: (t: T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = handler

    override fun equals(other: Any?) = when {
        other !is Observer<*> -> false
        other !is FunctionAdapter -> false
        else -> getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) = handler(t)
}
