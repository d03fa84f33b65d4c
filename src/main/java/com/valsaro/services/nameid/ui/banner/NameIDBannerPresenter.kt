package com.valsaro.services.nameid.ui.banner

import android.content.Context
import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.domain.usecase.banner.BannerState
import com.valsaro.services.nameid.domain.usecase.banner.GetBannerStateUseCase
import com.valsaro.services.nameid.model.account.CustomerType
import com.valsaro.services.nameid.utility.SubscriptionHelper

/**
 * Shows on [view] the banner that GetBannerStateUseCase picks for the page in front, the contacts permission and the
 * subscription state MainActivity reports. A dismissed pending or permission banner stays away while the screen lives;
 * retry reads the state again.
 */
class NameIDBannerPresenter(private val context: Context, private val view: NameIDBanner.View) : NameIDBanner.Presenter {
    private var page: NameIDPage = NameIDPage.Activity
    private var contactAllowed = false
    private var contactDenied = false
    private var state = SubscriptionHelper.State.BASIC
    private var trialDaysLeft = 0
    private var pendingDismissed = false
    private var permissionDismissed = false
    private var bannerState = BannerState.NONE

    override fun onAttach() = view.setGone()

    override fun onPageSelected(page: NameIDPage) {
        this.page = page
        update()
    }

    override fun updateContactPermission(contactAllowed: Boolean, hasUserDeniedContactPermission: Boolean) {
        this.contactAllowed = contactAllowed
        contactDenied = hasUserDeniedContactPermission
        update()
    }

    override fun onStart() = update()

    override fun onSubscriptionState(state: SubscriptionHelper.State, trialDaysLeft: Int) {
        this.state = state
        this.trialDaysLeft = trialDaysLeft
        update()
    }

    override fun handleMessage(message: String) {
        view.showMessage(message)
        view.showBanner()
    }

    override fun canShowBanner(): Boolean = bannerState != BannerState.NONE

    override fun onResume() = update()

    override fun onPause() = view.hideMessage()

    override fun onDismiss() {
        when (bannerState) {
            BannerState.PENDING_TRIAL, BannerState.PENDING_SUBSCRIPTION -> pendingDismissed = true
            BannerState.PERMISSION -> permissionDismissed = true
            else -> Unit
        }
        view.hideBanner()
    }

    override fun onRetry() = update()

    private fun update() {
        val isMetro = SubscriptionHelper.getGlobalInstance().getCustomerType() == CustomerType.Metro
        bannerState = GetBannerStateUseCase(state, contactAllowed, contactDenied, trialDaysLeft, page, pendingDismissed,
            permissionDismissed, isMetro).execute().data
        view.clearContent()
        view.hideMessage()
        when (bannerState) {
            BannerState.PENDING_TRIAL -> view.showMessage(context.getString(R.string.banner_pending_trial))
            BannerState.PENDING_SUBSCRIPTION -> view.showMessage(context.getString(R.string.banner_pending_subscription))
            BannerState.PERMISSION -> view.showContactPrompt()
            BannerState.UPGRADE -> view.showUpgradePrompt()
            BannerState.TRIAL_DAYS_LEFT -> view.showDaysLeft(trialDaysLeft)
            else -> return view.hideBanner()
        }
        view.showContent()
        view.showBanner()
    }
}
