package com.valsaro.services.nameid.activity

import androidx.paging.PagingData
import androidx.paging.filter
import com.valsaro.services.nameid.model.activity.ActivityDisplayable

internal class ActivityFilterFragmentOnCreateViewClosure12x1 : suspend (PagingData<ActivityDisplayable>) -> Unit {

    override suspend fun invoke (data: PagingData<ActivityDisplayable>) {
        ActivityFilterFragment.pagingAdapter.submitData(data.filter(DeleteRecordFilter()))
    }
}
