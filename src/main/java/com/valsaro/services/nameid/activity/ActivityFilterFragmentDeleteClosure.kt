package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.CallerDetailsData

internal class ActivityFilterFragmentDeleteClosure (
    private val position: Int,
    private val fragment: ActivityFilterFragment,
    private val data: CallerDetailsData)
    : () -> Unit {

    fun performDelete (): Unit = with (fragment) {
        // The row is marked deleted at once. The list reload happens only when deleteItem calls
        // back.
        pagingAdapter.markDeleted(position)
        // once it has gone from the device, the list reloads without it: the pages share one pager, so every page does
        viewModel.deleteItem(data, viewModel::refreshActivityList)
        eventManager.logEvent(requireContext(), "Activity_click_delete_under_call_record_R5.5")
    }

    override fun invoke () {
        performDelete()
    }
}
