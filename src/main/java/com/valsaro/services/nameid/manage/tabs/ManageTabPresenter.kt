package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.manage.Manage
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable

/**
 * Picks a Manage page's numbers out of all preferences. Without a subscription only the Allow list is active.
 */
class ManageTabPresenter(
    private val view: ManageTab.View,
    private val model: ManageTab.Model,
    private val beaconBuilderProvider: BeaconBuilderProvider
) : ManageTab.Presenter {

    override fun loadItems(items: List<Pair<UserPreference, ActivityDisplayable>>) {
        val active = view.getAction() == UserPreference.Action.APPROVED || model.isActive()
        view.setPremiumState(active)
        if (!active) return
        val forPage = items.filter { it.first.action == view.getAction().value }
        if (forPage.isEmpty()) view.showEmptyState() else view.showItems(forPage)
    }

    override fun fireBeacon217(action: Beacon217Action, subview: Manage.PNBTab, apiResult: Boolean?) {
        beaconBuilderProvider.getBeacon217(action)
            .put("View", "Manage")
            .put("Subview", subview.tabName)
            .apply { apiResult?.let { applyApiResult(it) } }
            .send()
    }
}
