/*
 * Chooses the single banner to show on a page from subscription, permission and trial facts
 * captured at construction. execute checks four cases in a fixed priority (pending purchase,
 * contacts permission, upgrade, trial days left) and returns the first that matches, or NONE. The
 * result is always wrapped as a success. The page helpers decide which pages each banner may
 * appear on, and the trial-window helper limits when the countdown banner shows.
 */
package com.valsaro.services.nameid.domain.usecase.banner

import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper

class GetBannerStateUseCase constructor(
    private val userState: SubscriptionHelper.State,
    private val contactPermGranted: Boolean,
    private val contactPermHasBeenDenied: Boolean,
    private val trialDaysLeft: Int,
    private val page: NameIDPage,
    private val pendingDismissed: Boolean,
    private val permissionDismissed: Boolean,
    private val isMetro: Boolean,
    private val subscriptionHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance()
) : UseCase<BannerState> {

    override fun execute(): Result<BannerState> {
        var result = BannerState.NONE
        // A pending purchase wins over every other case. Dismissing it only moves on to the later
        // checks, so a dismissed pending banner on Activity can still give PERMISSION.
        if (isPendingPage(page) && subscriptionHelper.isPendingSubscription() && !pendingDismissed) {
            result = if (SubscriptionHelper.isTrial(userState)) {
                BannerState.PENDING_TRIAL
            } else {
                BannerState.PENDING_SUBSCRIPTION
            }
        } else if (isPermissionPage(page) && !contactPermGranted
            && contactPermHasBeenDenied && !permissionDismissed
        ) {
            // Shown only when contacts are still not granted after a denial, so a user who was
            // never asked gets no banner here.
            result = BannerState.PERMISSION
        } else if (isUpgradePage(page) && !subscriptionHelper.hasAccess(userState)) {
            // UPGRADE depends only on the page and lack of access; neither dismissal flag affects
            // it.
            result = BannerState.UPGRADE
        } else if (isTrialDaysLeftPage(page) && SubscriptionHelper.isTrial(userState)
            && !subscriptionHelper.isPendingSubscription()
            && isTrialWindow(trialDaysLeft, isMetro)
            && !subscriptionHelper.isTrialBannerHidden()
        ) {
            // A trial user with a pending purchase never sees the countdown, even after dismissing
            // the pending banner.
            result = BannerState.TRIAL_DAYS_LEFT
        }

        LogUtil.debug("GetBannerStateUseCase", "returning ${result.name}")
        return Result(isSuccess = true, result)
    }

    private fun isPendingPage(page: NameIDPage): Boolean {
        return page == NameIDPage.Activity || page is NameIDPage.Manage || page is NameIDPage.ManageTab ||
                page is NameIDPage.CallerDetailsPage || page == NameIDPage.SettingsPage.CategoryManager
    }

    private fun isPermissionPage(page: NameIDPage): Boolean {
        // A stored preference can hide this banner on Activity, the only page where it can appear.
        return !PreferenceUtils.getBoolean("PREF_HIDE_PERMISSIONS_ON_ACTIVITY", false)
                && page == NameIDPage.Activity
    }

    private fun isTrialDaysLeftPage(page: NameIDPage): Boolean {
        return page == NameIDPage.Activity || page is NameIDPage.Manage || page is NameIDPage.ManageTab ||
                page == NameIDPage.SettingsPage.CategoryManager
    }

    private fun isUpgradePage(page: NameIDPage): Boolean {
        return page == NameIDPage.Activity || page is NameIDPage.Manage || page is NameIDPage.ManageTab ||
                page == NameIDPage.SettingsPage.CategoryManager || page is NameIDPage.CallerDetailsPage
    }

    private fun isTrialWindow(trialDaysLeft: Int, isMetro: Boolean): Boolean {
        // Metro users are always inside the window; others are inside only from 25 days left down,
        // so 26 gives false and 25 gives true.
        return isMetro || trialDaysLeft <= 25
    }

    companion object
}
