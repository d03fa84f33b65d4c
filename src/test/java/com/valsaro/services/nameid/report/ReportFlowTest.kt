package com.valsaro.services.nameid.report

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.activity.nextControlNumber
import com.valsaro.services.nameid.activity.rowShowing
import com.valsaro.services.nameid.activity.viewsUnder
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.ui.NameIDButton
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Reporting a caller from the Activity tab: the row's Report opens the report screen, whose answer goes to Neotron. */
@RunWith(RobolectricTestRunner::class)
class ReportFlowTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aReportFromAnActivityRowIsSentAndConfirmed() {
        val dts = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(ApiUtils.daysAgo(1))
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100007", name = "Bo Shaw", type = "mobile", disposition = 0, dts = dts, controlNumber = nextControlNumber())
        PreferenceUtils.putBoolean("PREF_EULA_ACCEPTED", true)
        val main = StartApp.startToMain()
        // the device is online
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val row = StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Bo Shaw") }
        row.findViewById<View>(R.id.quick_action_report_button_basic).performClick()
        val dialog = StartApp.waitFor(5_000) {
            main.supportFragmentManager.findFragmentByTag(main.getString(R.string.report_caller_tag)) as? ReportDialogFragment
        }
        val screen = StartApp.waitFor(5_000) { dialog.view }
        viewsUnder(screen).first { it is TextView && it.text == main.getString(R.string.report_answer_2) }.performClick()
        viewsUnder(screen).first { it is NameIDButton }.performClick()

        val sent = StartApp.waitFor(10_000) { StartApp.backend.neotron.reports.firstOrNull() }.reportItems!!
        assertEquals("15550100007", sent.single { it.question == "4" }.answer.filter(Char::isDigit).takeLast(11))
        StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ReportConfirmDialogFragment>().firstOrNull() }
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
