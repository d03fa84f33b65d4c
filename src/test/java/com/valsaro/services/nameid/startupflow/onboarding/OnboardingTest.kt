package com.valsaro.services.nameid.startupflow.onboarding

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.startupflow.SplashScreenActivity
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The onboarding that the start opens after the EULA and the account's status, before MainActivity: the pages a
 * basic account gets, in order; Scam Block turned on from its page reaches the account; once done, the start goes
 * straight to MainActivity; an account that may turn caller ID on gets its page, and Turn on reaches the account
 * (beacon 122).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Before
    fun basicAccount() = StartApp.backend.kona.features.clear()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aBasicAccountGoesThroughItsPagesOnceAndScamBlockTurnedOnReachesTheAccount() {
        val onboarding = StartApp.startUntil(OnboardingActivity::class.java)

        val scamBlock = StartApp.waitFor(5_000) { onboarding.supportFragmentManager.fragments.firstOrNull() as? ScamBlockOnboardingFragment }
        scamBlock.requireView().findViewById<View>(R.id.onboarding_affirm_button).performClick()
        StartApp.waitFor(20_000) { StartApp.backend.kona.features.firstOrNull { it.code == "SCAM_BLK" } }
        val turnedOn = StartApp.waitFor(5_000) { scamBlock.childFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog }
        turnedOn.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val pages = mutableListOf<String>()
        while (!onboarding.isFinishing) {
            pages += StartApp.waitFor(5_000) { onboarding.supportFragmentManager.fragments.firstOrNull { it.isResumed } }.javaClass.simpleName
            StartApp.skipOnboardingPage(onboarding)
        }

        assertEquals(listOf("VBCOnboardingFragment", "ReportSpamOnboardingFragment", "OnboardingConfirmationFragment"), pages)
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(PreferenceUtils.getBoolean("pref_shown_onboarding_features", false))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val next = StartApp.waitFor(20_000) { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun anAccountThatMayTurnOnCallerIdGetsItsPageAndTurnOnReachesTheAccount() {
        StartApp.backend.kona.features += MataFeature("CALLERID", "Caller ID", "FREE", true, 0, "INACTIVE", false, listOf("CALLERID"))
        val onboarding = StartApp.startUntil(OnboardingActivity::class.java)
        StartApp.skipOnboardingPage(onboarding)

        val callerId = StartApp.waitFor(5_000) { onboarding.supportFragmentManager.fragments.firstOrNull { it.isResumed } as? CallerIdOnboardingFragment }
        callerId.requireView().findViewById<View>(R.id.onboarding_affirm_button).performClick()

        StartApp.waitFor(20_000) { StartApp.backend.kona.features.firstOrNull { it.code == "CALLERID" && it.status == "ACTIVE" } }
        // the remote client's analytics interceptor reports it: added, succeeded, from the onboarding
        StartApp.waitFor(5_000) { ShadowLog.getLogsForTag("AnalyticsWrapper").firstOrNull { it.msg == "beacon 122: 1|1|NONE|OOBE|MATA||false" } }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
