/*
 * Adapts a Kotlin function to an RxJava Function and returns what the stored function returns for
 * each value.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.functions.Function

internal class FoTrackerSamIoReactivexFunctionsFunctionClosure0 : Function<Any, Any> {

    private lateinit var function: (Any) -> Any
    override fun apply(t: Any): Any {
        return function.invoke(t)
    }
}
