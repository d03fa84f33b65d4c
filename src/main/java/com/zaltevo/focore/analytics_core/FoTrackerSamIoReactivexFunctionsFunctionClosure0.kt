/*
 * Adapts an (Any) -> Any lambda to RxJava's Function, so apply returns whatever the lambda returns
 * for the item.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.functions.Function

internal class FoTrackerSamIoReactivexFunctionsFunctionClosure0(private val function: (Any) -> Any) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        return function.invoke(t)
    }
}
