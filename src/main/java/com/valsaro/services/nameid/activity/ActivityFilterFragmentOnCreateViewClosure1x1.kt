package com.valsaro.services.nameid.activity

import kotlinx.coroutines.flow.FlowCollector

internal object ActivityFilterFragmentOnCreateViewClosure1x1 : FlowCollector<Unit> {

    override suspend fun emit (value: Unit) {
        ActivityFilterFragment.pagingAdapter.refresh()
    }
}
