/*
 * Groups the two contracts for the banner. The Presenter receives lifecycle calls, page selection,
 * permission and subscription updates, messages, and the user's dismiss or retry, and answers
 * canShowBanner. The View only shows or hides the banner, fills or clears its content, and shows
 * prompts, days left or messages.
 */
package com.valsaro.services.nameid.ui.banner

import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.utility.SubscriptionHelper

class NameIDBanner {
    interface Presenter {
        fun onAttach()
        fun onPageSelected(page: NameIDPage)
        fun updateContactPermission(contactAllowed: Boolean, hasUserDeniedContactPermission: Boolean)
        fun onStart()
        fun onSubscriptionState(state: SubscriptionHelper.State, trialDaysLeft:Int)
        fun handleMessage(message: String)
        fun canShowBanner(): Boolean
        fun onResume()
        fun onPause()
        fun onDismiss()
        fun onRetry()
    }
    interface View {
        fun showBanner()
        fun hideBanner()
        fun showContent()
        fun clearContent()
        fun showContactPrompt()
        fun showUpgradePrompt()
        fun showDaysLeft(daysLeft : Int)
        fun showMessage(message: String)
        fun hideMessage()
        fun setGone()
    }
}
