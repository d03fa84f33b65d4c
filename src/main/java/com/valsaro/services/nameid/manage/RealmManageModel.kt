/*
 * Backs Manage.Model by delegating to globally shared helpers. The subscription helper decides
 * isActive, refresh goes to the Neotron repository, item counts come from stored user preferences,
 * and trackPnbAdd writes analytics beacons. Every dependency has a constructor default and can be
 * replaced there.
 */
package com.valsaro.services.nameid.manage

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.SubscriptionHelper

class RealmManageModel(
    private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance(),
    private val neotron: NeotronRepositoryImpl = NeotronRepositoryImpl.getGlobalInstance(),
    private val userPreferencesRepository: UserPreferencesRepository = AppServiceLocator.getUserPreferencesRepository()
) : Manage.Model {

    /**
     * Active exactly when the subscription helper reports a subscription.
     */
    override fun isActive(): Boolean {
        return subHelper.isSubscribed()
    }

    /**
     * Refreshes the Neotron data
     */
    override fun refresh() {
        neotron.refresh()
    }

    /**
     * @return number of stored items for the given action
     */
    override fun countItemsForAction(action: Int): Int {
        // Fetches the whole preference list for the action and takes its size, so a count of 0
        // means nothing is stored for it.
        return userPreferencesRepository.getPreferencesByAction(action).size
    }

    /**
     * Opens a new add record. It stores the start time in epoch milliseconds and the tab's
     * disposition value, and sets the available, selected and contacts beacons to 0.
     */
    override fun trackPnbAdd(page: Manage.PNBTab) {
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_START", System.currentTimeMillis())
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_DISPOSITION", page.disposition.value)
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_AVAILABLE", 0)
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_SELECTED", 0)
        analyticsWrapper.putBeaconValue("BEACON_209_PNB_ADD_CONTACTS", 0)
    }

}
