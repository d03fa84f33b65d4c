package com.valsaro.services.nameid.domain.usecase.banner

import com.valsaro.services.nameid.NameIDPage
import com.valsaro.services.nameid.model.account.KonaUserStatus
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.SubscriptionHelper.State
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Which banner GetBannerStateUseCase picks: pending, then the contacts permission, then the upgrade, then the trial's last 25 days. */
@RunWith(RobolectricTestRunner::class)
class BannerStateRulesTest {
    @After
    fun stopApp() = stopKoin()

    private fun account(pending: Boolean = false, bundled: Boolean = false) = SubscriptionHelper({
        KonaUserStatus("customer", Date(), 1, "A", true, true, pending, false, false,
            listOf(MataFeature("CMGR", "Premium", "TRIAL", true, 0, "ACTIVE", bundled, listOf("CMGR"))))
    }, { null })

    private fun banner(
        state: State, page: NameIDPage = NameIDPage.Activity, denied: Boolean = false, days: Int = 30,
        pendingDismissed: Boolean = false, permissionDismissed: Boolean = false, metro: Boolean = false, account: SubscriptionHelper = account()
    ) = GetBannerStateUseCase(state, false, denied, days, page, pendingDismissed, permissionDismissed, metro, account).execute().data

    @Test
    fun statesComeInTheirOrderOnTheirPagesAndTrialDaysInTheLast25() {
        val pending = account(pending = true)
        assertEquals(BannerState.PENDING_TRIAL, banner(State.TRIAL, denied = true, account = pending))
        assertEquals(BannerState.PENDING_SUBSCRIPTION, banner(State.BASIC, denied = true, account = pending))
        assertEquals(BannerState.PERMISSION, banner(State.BASIC, denied = true, pendingDismissed = true, account = pending))
        // the contacts prompt only on the Activity page, until dismissed or hidden there
        assertEquals(BannerState.UPGRADE, banner(State.BASIC, denied = true, permissionDismissed = true))
        assertEquals(BannerState.UPGRADE, banner(State.BASIC, NameIDPage.ManageTab.BlockTab, denied = true))
        assertEquals(BannerState.UPGRADE, banner(State.REDUCED_METRO))
        assertEquals(BannerState.NONE, banner(State.PREMIUM))
        assertEquals(BannerState.NONE, banner(State.BASIC, NameIDPage.SettingsPage.Settings))
        // the trial's days left: the last 25, or any on Metro, unless bundled or pending
        assertEquals(BannerState.TRIAL_DAYS_LEFT, banner(State.TRIAL, days = 25))
        assertEquals(BannerState.NONE, banner(State.TRIAL, days = 26))
        assertEquals(BannerState.TRIAL_DAYS_LEFT, banner(State.TRIAL, days = 26, metro = true))
        assertEquals(BannerState.NONE, banner(State.TRIAL, days = 5, account = account(bundled = true)))
        assertEquals(BannerState.NONE, banner(State.TRIAL, days = 5, pendingDismissed = true, account = account(pending = true)))
        PreferenceUtils.putBoolean("PREF_HIDE_PERMISSIONS_ON_ACTIVITY", true)
        assertEquals(BannerState.UPGRADE, banner(State.BASIC, denied = true))
    }
}
