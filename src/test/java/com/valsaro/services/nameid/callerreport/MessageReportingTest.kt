package com.valsaro.services.nameid.callerreport

import android.Manifest
import android.os.Binder
import android.os.Looper
import android.provider.Telephony.Sms
import android.telephony.SmsManager
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valsaro.services.databinding.FragmentSettingsBinding
import com.valsaro.services.databinding.MessageReportItemBinding
import com.valsaro.services.databinding.MessageReportingFragmentBinding
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.StartApp.Companion.waitFor
import com.valsaro.services.nameid.callerreport.messagereporting.MessageReportingFragment
import com.android.internal.telephony.ISms
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
    fun theSettingsSpamTextLinkLosesItsBadgeAndReportsAPickedTextBySmsTo7727() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS)
        putInbox("+12065550123", "You won a cruise, reply YES")
        // the device sends texts: Robolectric's has no SMS service, which SmsManager asks for its subscription
        ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISms.Default() { override fun asBinder() = Binder() })
        val main = StartApp.startToMain()
        main.updateSelection(MainActivity.Tabs.SETTINGS.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.SETTINGS.name)!!.requireView() as ViewGroup
        val settings = DataBindingUtil.getBinding<FragmentSettingsBinding>(list.getChildAt(0))!!
        waitFor(5_000) { settings.relativeContainer.takeIf { it.isShown } }

        settings.buttonEight.performClick()
        waitFor(5_000) { settings.relativeContainer.takeUnless { it.isShown } }
        sendFirstText(main)
        val sms = shadowOf(app.getSystemService(SmsManager::class.java)).lastSentTextMessageParams
        assertEquals("7727", sms.destinationAddress)
        val report = JSONObject(sms.text)
        assertEquals("+12065550123", report.getString("f"))
        assertEquals("You won a cruise, reply YES", report.getString("m"))
    }

    /** The inbox holds one text from [sender], a number not in the contacts, received an hour ago. */
    private fun putInbox(sender: String, body: String) {
        val inbox = RoboCursor().apply {
            setColumnNames(listOf(Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.THREAD_ID, Sms.PERSON))
            setResults(arrayOf(arrayOf(sender, body, (System.currentTimeMillis() - 3_600_000).toString(), "3", null)))
        }
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).setCursor(Sms.Inbox.CONTENT_URI, inbox)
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
