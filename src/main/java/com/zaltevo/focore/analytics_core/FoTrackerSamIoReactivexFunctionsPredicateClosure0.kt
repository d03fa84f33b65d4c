/*
 * Adapts a Kotlin function to an RxJava Predicate; the stored function's result decides whether a
 * value passes.
 */
package com.zaltevo.focore.analytics_core

import io.reactivex.functions.Predicate

internal class FoTrackerSamIoReactivexFunctionsPredicateClosure0 : Predicate<Any> {

    private lateinit var function: (Any) -> Boolean
    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }
}
