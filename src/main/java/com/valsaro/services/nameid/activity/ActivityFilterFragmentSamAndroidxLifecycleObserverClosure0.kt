/*
 * Adapts an (Any?) -> Unit function into a lifecycle Observer, passing each changed value straight
 * to that function.
 */
package com.valsaro.services.nameid.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ActivityFilterFragmentSamAndroidxLifecycleObserverClosure0 (private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate () = function

    /**
     * Two adapters are equal when they wrap the same function, so a new adapter around the same
     * function matches an observer already registered.
     */
    override fun equals (other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun hashCode (): Int {
        // Hash taken from the wrapped function so it agrees with equals.
        return functionDelegate.hashCode()
    }

    override fun onChanged (value: Any?) {
        function(value)
    }
}
