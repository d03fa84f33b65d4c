package com.valsaro.services.nameid.scamBlock

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.activity.nextControlNumber
import com.valsaro.services.nameid.activity.yesterday
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.di.ServiceLocatorImpl
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingActivity
import com.valsaro.services.nameid.startupflow.onboarding.ScamBlockOnboardingFragment
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.mata.SupportedMataFeature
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
 * The onboarding's Scam Block step refused by the stand-in (it offers Scam Block only as a paid subscription, as
 * each test arranges) leaves its error modal on MainActivity, whose action opens the Scam Block screen; there the
 * switch turns Scam Block on at the account and the counter shows the blocked scam calls of the last 30 days.
 */
@RunWith(RobolectricTestRunner::class)
class ScamBlockScreenTest {
    private val freeOffer = StartApp.backend.kona.supported.first { it.code == "SCAM_BLK" }

    @Before
    fun basicAccount() = StartApp.backend.kona.features.clear()

    @After
    fun stopApp() {
        StartApp.backend.kona.supported.replaceAll { if (it.code == "SCAM_BLK") freeOffer else it }
        // the service locator keeps the clients it injected (this test's backend) for the JVM's life: later tests get a fresh one
        AppServiceLocator.setServiceLocator(ServiceLocatorImpl())
        stopKoin()
    }

    @Test
    fun aRefusedScamBlockStepShowsItsModalOnMainActivityWhoseActionOpensTheScreenAndBackClosesIt() {
        val onboarding = refuseScamBlockInTheOnboarding()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()

        val modal = StartApp.waitFor(5_000) { modal(main) }
        assertTrue(StartApp.visibleTexts(modal.window!!.decorView).contains(main.getString(R.string.oobe_scam_block_error_title)))
        modal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val screen = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ScamBlockFragment>().firstOrNull()?.view }
        StartApp.waitFor(5_000) { screen.findViewById<TextView>(R.id.scam_block_status).text.toString().takeIf { it == main.getString(R.string.scam_block_opt_out_title) } }

        @Suppress("DEPRECATION")
        main.onBackPressed()
        StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.none { it is ScamBlockFragment }.takeIf { it } }
    }

    @Test
    fun turningScamBlockOnFromTheScreenReachesTheAccountAndCountsTheBlockedScamCalls() {
        StartApp.premiumAccount()
        listOf(CallType.BLOCKED, CallType.BLOCKED, CallType.APPROVED).forEach {
            StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100031", name = "Scam Likely", type = "mobile",
                disposition = it.value, dts = yesterday(), controlNumber = nextControlNumber(), bucketId = CallerDetailsData.BUCKET_SCAM)
        }
        refuseScamBlockInTheOnboarding()
        // the app is started again, the stand-in offering Scam Block for free once more
        StartApp.backend.kona.supported.replaceAll { if (it.code == "SCAM_BLK") freeOffer else it }
        val main = StartApp.startToMain()
        StartApp.waitFor(5_000) { modal(main) }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val screen = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ScamBlockFragment>().firstOrNull()?.view }
        StartApp.waitFor(20_000) { counter(screen).takeIf { it == "1" } }

        screen.findViewById<View>(R.id.scam_block_toggle).performClick()

        StartApp.waitFor(20_000) { StartApp.backend.kona.features.firstOrNull { it.code == "SCAM_BLK" && it.status == "ACTIVE" } }
        // the remote client's analytics interceptor reports it (beacon 111): added, succeeded
        StartApp.waitFor(5_000) { ShadowLog.getLogsForTag("AnalyticsWrapper").firstOrNull { it.msg.startsWith("beacon 111: add|SCAMBLOCK|1|NONE|") } }
        StartApp.waitFor(20_000) { screen.findViewById<TextView>(R.id.scam_block_status).text.toString().takeIf { it == main.getString(R.string.scam_block_turned_on_title) } }
        assertEquals(main.getString(R.string.scam_counter_blocked), screen.findViewById<TextView>(R.id.scam_counter_label).text.toString())
        StartApp.waitFor(5_000) { counter(screen).takeIf { it == "2" } }
    }

    /** Starts the app and turns Scam Block on from the onboarding's page, which the stand-in refuses; then puts the other pages off. */
    private fun refuseScamBlockInTheOnboarding(): OnboardingActivity {
        StartApp.backend.kona.supported.replaceAll { if (it.code == "SCAM_BLK") SupportedMataFeature("SCAM_BLK", "Scam Block", listOf("PREMIUM"), false, listOf("SCAMBLOCK")) else it }
        val onboarding = StartApp.startUntil(OnboardingActivity::class.java)
        val page = StartApp.waitFor(5_000) { onboarding.supportFragmentManager.fragments.firstOrNull { it.isResumed } as? ScamBlockOnboardingFragment }
        page.requireView().findViewById<View>(R.id.onboarding_affirm_button).performClick()
        StartApp.waitFor(20_000) { PreferenceUtils.getBoolean("PREF_SCAM_BLOCK_OOBE_FAILED", false).takeIf { it } }
        (page.childFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().first().dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        while (!onboarding.isFinishing) StartApp.skipOnboardingPage(onboarding)
        return onboarding
    }

    private fun modal(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog

    private fun counter(screen: View) = screen.findViewById<TextView>(R.id.scam_counter_count).text.toString()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
