package com.valsaro.services.nameid.report

import android.view.View
import android.widget.TextView
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.activity.ActivityCallDetailsFragment
import com.valsaro.services.nameid.activity.nextControlNumber
import com.valsaro.services.nameid.activity.rowShowing
import com.valsaro.services.nameid.activity.setOnline
import com.valsaro.services.nameid.activity.viewsUnder
import com.valsaro.services.nameid.activity.yesterday
import com.valsaro.services.nameid.ui.NameIDButton
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/**
 * Reporting a caller from the Activity tab: the row's Report, or the Report of the item's details, opens the report
 * screen, whose answer goes to Neotron.
 */
@RunWith(RobolectricTestRunner::class)
class ReportFlowTest {
    @After
    fun stopApp() {
        stopKoin()
        TimeZone.setDefault(null)
    }

    @Test
    fun aReportFromAnActivityRowIsSentAndConfirmed() {
        val dts = yesterday()
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100007", name = "Bo Shaw", type = "mobile", disposition = 0, dts = dts, controlNumber = nextControlNumber())
        // the report gives the call's time in UTC, wherever the device is
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"))
        val main = StartApp.startToMain()
        setOnline(main)

        val row = StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Bo Shaw") }
        row.findViewById<View>(R.id.quick_action_report_button_basic).performClick()
        val dialog = StartApp.waitFor(5_000) {
            main.supportFragmentManager.findFragmentByTag(main.getString(R.string.report_caller_tag)) as? ReportDialogFragment
        }
        val screen = StartApp.waitFor(5_000) { dialog.view }
        viewsUnder(screen).first { it is TextView && it.text == main.getString(R.string.report_answer_2) }.performClick()
        viewsUnder(screen).first { it is NameIDButton }.performClick()

        StartApp.waitFor(10_000) { StartApp.backend.neotron.reports.lastOrNull()?.reportItems?.takeIf { items -> items.any { it.question == "4" && "5550100007" in it.answer } } }
        assertEquals(dts, StartApp.backend.neotron.reports.last().reportItems!!.single { it.question == "73" }.answer)
        val confirmation = StartApp.waitFor(10_000) { main.supportFragmentManager.fragments.filterIsInstance<ReportConfirmDialogFragment>().firstOrNull()?.view }
        viewsUnder(confirmation).first { it is NameIDButton }.performClick()
        StartApp.waitFor(5_000) { main.takeIf { it.supportFragmentManager.fragments.none { f -> f is ReportConfirmDialogFragment || f is ReportDialogFragment } } }
    }

    @Test
    fun aReportFromAnItemsDetailsIsSent() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100008", name = "Ed Fox", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        setOnline(main)

        StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Ed Fox") }
            .findViewById<View>(R.id.quick_action_detail_button_basic).performClick()
        val details = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ActivityCallDetailsFragment>().firstOrNull()?.view }
        details.findViewById<View>(R.id.caller_details_report_button).performClick()
        val screen = StartApp.waitFor(5_000) {
            (main.supportFragmentManager.findFragmentByTag(main.getString(R.string.report_caller_tag)) as? ReportDialogFragment)?.view
        }
        viewsUnder(screen).first { it is TextView && it.text == main.getString(R.string.report_answer_3) }.performClick()
        viewsUnder(screen).first { it is NameIDButton }.performClick()

        StartApp.waitFor(10_000) { StartApp.backend.neotron.reports.lastOrNull()?.reportItems?.takeIf { items -> items.any { it.question == "4" && "5550100008" in it.answer } } }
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
