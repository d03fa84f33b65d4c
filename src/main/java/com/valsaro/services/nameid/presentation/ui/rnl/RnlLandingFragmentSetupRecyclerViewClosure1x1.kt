/*
 * Collects each emitted list of recent-activity displayables into the wrapped fragment's view
 * model flag and adapter.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import kotlinx.coroutines.flow.FlowCollector

internal class RnlLandingFragmentSetupRecyclerViewClosure1x1(
    private val fragment: RnlLandingFragment
) : FlowCollector<List<RecentActivityDisplayable>> {
    override suspend fun emit(value: List<RecentActivityDisplayable>) {
        with(fragment) {
            // The flag is true only when the list has at least one entry, so an empty emission
            // sets it false.
            viewModel.visibleFlag.set(value.isNotEmpty())
            adapter.updateDisplayables(value)
        }
    }
}
