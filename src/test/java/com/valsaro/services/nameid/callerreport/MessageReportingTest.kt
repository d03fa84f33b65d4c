package com.valsaro.services.nameid.callerreport

import android.Manifest
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Looper
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valsaro.services.databinding.CallerReportLandingFragmentBinding
import com.valsaro.services.databinding.FragmentSettingsBinding
import com.valsaro.services.databinding.MessageReportItemBinding
import com.valsaro.services.databinding.MessageReportingFragmentBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.StartApp.Companion.waitFor
import com.valsaro.services.nameid.activity.kebab
import com.valsaro.services.nameid.callerreport.callerreportlanding.CallerReportLandingFragment
import com.valsaro.services.nameid.callerreport.messagereporting.MessageReportingFragment
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.android.internal.telephony.ISms
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowServiceManager

/** Reporting spam texts: a text picked from the inbox goes by SMS to 7727 as JSON. */
@RunWith(RobolectricTestRunner::class)
class MessageReportingTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theReportLandingsMessageButtonReportsAPickedTextFromAnUnknownSenderBySmsTo7727() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS)
        putInbox("+12065550123", "You won a cruise, reply YES")
        // the device sends texts: Robolectric's has no SMS service, which SmsManager asks for its subscription
        ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISms.Default() { override fun asBinder() = Binder() })
        val main = StartApp.startToMain()

        openLanding(main).messageButton.performClick()
        sendFirstText(main)
        // ShadowSmsManager keeps the last text of each kind: one plain text, no multipart one
        val sms = shadowOf(app().getSystemService(SmsManager::class.java))
        assertNull(sms.lastSentMultipartTextMessageParams)
        assertEquals("7727", sms.lastSentTextMessageParams.destinationAddress)
        val report = JSONObject(sms.lastSentTextMessageParams.text)
        assertEquals("+12065550123", report.getString("f"))
        assertEquals("You won a cruise, reply YES", report.getString("m"))
    }

    @Test
    fun withTheSmsPermissionRefusedTheLandingStaysAndSaysWhy() {
        val main = StartApp.startToMain()

        openLanding(main).messageButton.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS), asked.requestedPermissions.toList())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        val landing = main.supportFragmentManager.fragments.filterIsInstance<CallerReportLandingFragment>().single()
        val reason = landing.childFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().single()
        assertTrue(app().getString(R.string.sms_permission_denied) in StartApp.visibleTexts(reason.dialog!!.window!!.decorView))
        assertTrue(main.supportFragmentManager.fragments.none { it is MessageReportingFragment })
        assertNull(shadowOf(app().getSystemService(SmsManager::class.java)).lastSentTextMessageParams)
    }

    @Test
    fun theSettingsSpamTextLinkLosesItsBadgeAndOpensMessageReporting() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS)
        val main = StartApp.startToMain()
        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.requireView() as ViewGroup
        val settings = DataBindingUtil.getBinding<FragmentSettingsBinding>(list.getChildAt(0))!!
        waitFor(5_000) { settings.relativeContainer.takeIf { it.isShown } }

        settings.buttonEight.performClick()
        waitFor(5_000) { settings.relativeContainer.takeUnless { it.isShown } }
        waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<MessageReportingFragment>().firstOrNull()?.view }
    }

    private fun app() = RuntimeEnvironment.getApplication()

    /** From the start: the Activity tab's toolbar kebab, Report calls; the report landing it opens. */
    private fun openLanding(main: MainActivity): CallerReportLandingFragmentBinding {
        kebab(main, R.id.activity_tab_overflow_report_calls)
        val landing = waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<CallerReportLandingFragment>().firstOrNull()?.view }
        return DataBindingUtil.getBinding(landing)!!
    }

    /** The inbox holds one text from [sender], a number not in the contacts, received an hour ago. */
    private fun putInbox(sender: String, body: String) {
        val inbox = RoboCursor().apply {
            setColumnNames(listOf(Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.THREAD_ID, Sms.PERSON))
            setResults(arrayOf(arrayOf(sender, body, (System.currentTimeMillis() - 3_600_000).toString(), "3", null)))
        }
        shadowOf(app().contentResolver).setCursor(Sms.Inbox.CONTENT_URI, inbox)
    }

    /** On the message reporting screen: picks the first text and sends the report. */
    private fun sendFirstText(main: MainActivity) {
        val screen = waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<MessageReportingFragment>().firstOrNull()?.view }
        val reporting = DataBindingUtil.getBinding<MessageReportingFragmentBinding>(screen)!!
        val text = waitFor(5_000) { reporting.recyclerView.getChildAt(0) }
        DataBindingUtil.getBinding<MessageReportItemBinding>(text)!!.rootLayout.performClick()
        reporting.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
