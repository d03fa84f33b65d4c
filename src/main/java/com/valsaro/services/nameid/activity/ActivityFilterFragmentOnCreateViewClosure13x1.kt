/*
 * Collects the list's emptiness flag and shows or hides the fragment's empty-state views, logging
 * each update with the current filter.
 */
package com.valsaro.services.nameid.activity

import android.view.View
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityFilterFragmentOnCreateViewClosure13x1(private val fragment: ActivityFilterFragment) : FlowCollector<Boolean> {

    override suspend fun emit (value: Boolean) = with (fragment) {
        LogUtil.debug(logTag, "Emptiness updated to $value. Type: ${getCurrentFilter()}")

        // The empty-state views are shown only while the list is empty
        val i = if (value) View.VISIBLE else View.GONE
        binding.noItemsContainer.visibility = i
        // Both views get the same value, so they always appear and disappear together.
        emptySwipeRefreshLayout.visibility = i
    }
}
