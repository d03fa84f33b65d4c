package com.valsaro.services.nameid.ui

import android.view.View
import com.valsaro.services.nameid.utility.LogUtil
import java.util.WeakHashMap

/**
 * Tags the views of a screen with that screen's name for the UI analytics.
 */
class UIAnalyticConfigurator private constructor() {

    private val screenNames = WeakHashMap<View, String>()

    fun configureView(screenName: String, view: View) {
        screenNames[view] = screenName
        LogUtil.verbose("UIAnalyticConfigurator#", "View ${view.id} tagged for $screenName")
    }

    companion object {
        private val instance = UIAnalyticConfigurator()

        @JvmStatic
        fun getInstance(): UIAnalyticConfigurator = instance
    }
}
