/*
 * Each emission from the collected flow makes the paging adapter reload its data.
 */
package com.valsaro.services.nameid.activity

import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFilterFragmentOnCreateViewClosure1x1(private val fragment: ActivityFilterFragment) : FlowCollector<Unit> {

    override suspend fun emit (value: Unit) {
        fragment.pagingAdapter.refresh()
    }
}
