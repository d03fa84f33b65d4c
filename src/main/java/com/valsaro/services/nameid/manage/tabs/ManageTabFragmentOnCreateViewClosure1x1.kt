/*
 * Collects each list emitted to it from ManageTabFragment.onCreateView and pushes it through the
 * fragment in order: first it stores the list, then hands it to the presenter, then triggers a
 * refresh.
 */
package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import kotlinx.coroutines.flow.FlowCollector

/**
 * @see [ManageTabFragment.onCreateView].
 */
internal class ManageTabFragmentOnCreateViewClosure1x1(
    private val fragment: ManageTabFragment,
) : FlowCollector<List<Pair<UserPreference, ActivityDisplayable>>> {
    override suspend fun emit(value: List<Pair<UserPreference, ActivityDisplayable>>) {
        fragment.setItems(value)
        fragment.presenter.loadItems(value)
        fragment.onRefresh()
    }
}
