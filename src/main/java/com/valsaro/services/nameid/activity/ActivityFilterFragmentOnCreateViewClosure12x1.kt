/*
 * Hands each PagingData emission to the fragment's paging adapter after dropping the items whose
 * deleteRecord flag is set.
 */
package com.valsaro.services.nameid.activity

import androidx.paging.PagingData
import androidx.paging.filter
import com.valsaro.services.nameid.model.activity.ActivityDisplayable

internal class ActivityFilterFragmentOnCreateViewClosure12x1(private val fragment: ActivityFilterFragment) : suspend (PagingData<ActivityDisplayable>) -> Unit {

    override suspend fun invoke (data: PagingData<ActivityDisplayable>) {
        // The filter runs on each page as it loads, not on the whole list.
        fragment.pagingAdapter.submitData(data.filter(DeleteRecordFilter()))
    }
}
