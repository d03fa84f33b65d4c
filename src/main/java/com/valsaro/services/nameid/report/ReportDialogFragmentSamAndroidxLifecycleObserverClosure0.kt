/*
 * Lets a plain one-argument function serve as a LiveData observer, delivering each changed value
 * to it. Its identity rests on the wrapped function.
 */
package com.valsaro.services.nameid.report

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a one-parameter function into an [androidx.lifecycle.Observer].
 */
internal class ReportDialogFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when both are observer adapters wrapping equal functions, so wrapping
     * one function twice still yields equal observers.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Hashes the wrapped function, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
