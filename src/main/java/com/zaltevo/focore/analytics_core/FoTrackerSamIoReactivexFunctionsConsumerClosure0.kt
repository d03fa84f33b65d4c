/*
 * Adapts an (Any) -> Unit lambda to RxJava's Consumer, so accept hands each received item straight
 * to it.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.functions.Consumer

internal class FoTrackerSamIoReactivexFunctionsConsumerClosure0(private val function: (Any) -> Unit) : Consumer<Any> {

    override fun accept(t: Any) {
        return function.invoke(t)
    }
}
