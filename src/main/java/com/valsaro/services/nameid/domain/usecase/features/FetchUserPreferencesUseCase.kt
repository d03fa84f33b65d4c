/*
 * Forces a fresh fetch of user preferences and then of categories. It clears both synced flags
 * first and starts the categories fetch inside the preferences callback, so the two requests run
 * in that order. The caller's listener, which may be null, is handed only to the categories fetch.
 */
package com.valsaro.services.nameid.domain.usecase.features

import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.manage.tabs.ManageTab
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.core.annotation.Single

@Single
class FetchUserPreferencesUseCase {

    private val logTag = "FetchUserPreferencesUseCase#"

    operator fun invoke(listener: ManageTab.ManageRefreshListener?) {
        LogUtil.debug(logTag, "Refreshing user prefs")

        // Mark preferences and categories as not synced so they are fetched again.
        PreferenceUtils.putBoolean("PREF_USER_PREFERENCES_SYNCED", false)
        PreferenceUtils.putBoolean("PREF_CATEGORIES_SYNCED", false)

        ApiUtils.fetchUserPreferences(true, object : ManageTab.ManageRefreshListener {
            override fun onRefresh() {
                ApiUtils.fetchCategories(true, listener)
            }
        }, null)
    }

}
