/*
 * Declares what a main-screen banner must do: show trial status with days left, reflect contact
 * permission, display messages and pages, and switch its own visibility.
 */
package com.valsaro.services.nameid.ui.banner

import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.utility.SubscriptionHelper

interface MainActivityBanner {
    fun showTrialStatus(state: SubscriptionHelper.State, trialDaysLeft:Int)
    fun updateContactPermission(contactAllowed: Boolean, hasUserDeniedContactPermission: Boolean)
    fun showMessage(message: String)
    fun showPage(page: NameIDPage)
    fun setViewVisible()
    fun setViewGone()
}
