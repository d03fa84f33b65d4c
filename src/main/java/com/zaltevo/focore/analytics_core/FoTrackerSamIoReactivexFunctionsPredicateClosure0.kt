/*
 * Adapts an (Any) -> Boolean lambda to RxJava's Predicate, so test returns the lambda's result for
 * each item unchanged.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.functions.Predicate

internal class FoTrackerSamIoReactivexFunctionsPredicateClosure0(private val function: (Any) -> Boolean) : Predicate<Any> {

    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }
}
