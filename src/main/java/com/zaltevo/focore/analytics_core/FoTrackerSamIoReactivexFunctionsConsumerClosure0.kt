/*
 * Adapts a Kotlin function to an RxJava Consumer by invoking the stored function on each accepted
 * value.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.functions.Consumer

internal class FoTrackerSamIoReactivexFunctionsConsumerClosure0 : Consumer<Any> {

    private lateinit var function: (Any) -> Unit
    override fun accept(t: Any) {
        return function.invoke(t)
    }
}
