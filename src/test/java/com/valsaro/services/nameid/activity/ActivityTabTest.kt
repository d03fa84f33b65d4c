package com.valsaro.services.nameid.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.callerreport.call.CallReportPickerFragment
import com.valsaro.services.nameid.callerreport.callerreportlanding.CallerReportLandingFragment
import com.valsaro.services.nameid.mainflow.activity.overflow.deleteall.DeleteAllFragment
import com.valsaro.services.nameid.manage.tabs.BlockFragment
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.presentation.ui.rnl.ActivityRnlLandingFragment
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.ui.NameIDButton
import com.valsaro.services.nameid.ui.dialog_fragment.IclOverflowDialog
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDProgressDialog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Activity tab, in front after the start, lists the account's call log that its refresh fetched from Neotron;
 * an item's details show its caller; the toolbar's kebab opens the report landing and delete all, which removes the
 * activity; the row overflow deletes, allows (block needs a subscription), reports and looks up, and on a premium
 * account blocks (onto Manage's Block list) and sends to voicemail; a basic account allows from the row's tray; with
 * messaging each page lists its own activity (Messages the text summaries), and what a page's tray deletes leaves every page.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityTabTest {
    @After
    fun stopApp() {
        // the pages' lists all read one pager (a static one): a finished test's pages stop reading it
        StartApp.lastController.pause().stop().destroy()
        stopKoin()
        forgetNeotronRepository()
        StartApp.backend.kona.features.clear()
    }

    @Test
    fun theActivityTabShowsTheCallLogAfterItsRefresh() {
        val dts = yesterday()
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100004", name = "Ann Lee", type = "mobile", disposition = 0, dts = dts, controlNumber = nextControlNumber())

        val main = StartApp.startToMain()

        assertTrue(main.isCurrentTab(MainActivity.Tabs.ACTIVITY))
        StartApp.waitFor(20_000) { StartApp.visibleTexts(main.window.decorView).takeIf { texts -> texts.any { "Ann Lee" in it } } }
    }

    @Test
    fun anItemsDetailsShowTheCaller() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100005", name = "Cy Park", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()

        val row = StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Cy Park") }
        row.findViewById<View>(R.id.quick_action_detail_button_basic).performClick()

        val details = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ActivityCallDetailsFragment>().firstOrNull()?.view }
        StartApp.waitFor(5_000) { StartApp.visibleTexts(details).takeIf { "Cy Park" in it && "+15550100005" in it } }
        assertFalse(main.isMainVisible())
    }

    @Test
    fun theKebabOpensTheReportLandingAndDeleteAllWhichRemovesTheActivityHereAndOnTheServer() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100006", name = "Di Ross", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Di Ross") }

        // Its badge shows until the kebab is first opened; Report calls opens the landing, whose Call button the picker
        val badge = StartApp.waitFor(5_000) { main.findViewById<View>(R.id.activity_tab_overflow_badge) }
        assertTrue(badge.isShown)
        kebab(main, R.id.activity_tab_overflow_report_calls)
        assertFalse(badge.isShown)
        val landing = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<CallerReportLandingFragment>().firstOrNull() }
        StartApp.waitFor(5_000) { landing.view }.findViewById<View>(R.id.caller_report_phone_button).performClick()
        StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<CallReportPickerFragment>().firstOrNull()?.view }
        main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissNow() }

        kebab(main, R.id.activity_tab_overflow_delete_all)
        StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<DeleteAllFragment>().firstOrNull()?.view }
        // turned, the device shows delete all again
        val turned = StartApp.lastController.recreate().get() as MainActivity
        val screen = StartApp.waitFor(5_000) { turned.supportFragmentManager.fragments.filterIsInstance<DeleteAllFragment>().firstOrNull()?.view }
        StartApp.waitFor(5_000) { rowShowing(screen, "Di Ross") }
        viewsUnder(screen).first { it is NameIDButton }.performClick()
        confirm(turned.supportFragmentManager)

        StartApp.waitFor(10_000) { StartApp.backend.neotron.callLog.takeIf { log -> log.none { it.name == "Di Ross" } } }
        StartApp.waitFor(10_000) { turned.takeIf { rowShowing(it.window.decorView, "Di Ross") == null } }
    }

    @Test
    fun aPremiumAccountsRowOverflowDeletesTheItemFromTheListOnScreenAndOnTheServer() {
        StartApp.premiumAccount()
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100007", name = "Eve Hart", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        val all = page<AllActivityFilterFragment>(main)
        val calls = page<CallsActivityFilterFragment>(main)
        StartApp.waitFor(20_000) { rowShowing(calls.requireView(), "Eve Hart") }
        val (opened, overflow) = openOverflow(main, "Eve Hart", all)
        overflow.findViewById<View>(R.id.quick_action_delete_button_premium).performClick()
        confirm(overflow.supportFragmentManager)
        returnFrom(main, opened, overflow)

        // the row goes at once (as the list draws its next frame), before the server has answered
        StartApp.waitFor(2_000) { main.takeIf { nextFrame(); rowShowing(all.requireView(), "Eve Hart") == null } }
        StartApp.waitFor(10_000) { StartApp.backend.neotron.callLog.takeIf { log -> log.none { it.name == "Eve Hart" } } }

        // nor does the Calls page list it
        activityTabs(main).getTabAt(1)!!.select()
        StartApp.waitFor(5_000) { main.takeIf { nextFrame(); rowShowing(calls.requireView(), "Eve Hart") == null } }
    }

    @Test
    fun aBasicAccountAllowsACallerFromTheRowsTray() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12025550161", name = "Ida Moss", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()

        // a tap opens the basic tray, whose Allow acts (a disabled button would ignore the user's tap)
        val row = StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Ida Moss") }
        row.performClick()
        val allow = StartApp.waitFor(5_000) { row.findViewById<View>(R.id.quick_action_allow_button_basic).takeIf { it.isShown } }
        assertTrue(allow.isEnabled)
        allow.performClick()
        StartApp.waitFor(10_000) { StartApp.backend.neotron.preferences.firstOrNull { "2025550161" in it.number && it.disposition == UserPreference.Action.APPROVED.value } }
    }

    @Test
    fun withMessagingEachPageListsItsOwnActivityAndATrayDeleteOnOnePageReachesTheOthersAndTheServer() {
        StartApp.premiumAccount()
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12025550162", name = "Jo Lane", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12025550163", name = "Kit Ames", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        StartApp.backend.neotron.eventSummaries += EventSummary.Entry("+13125550192", yesterday().take(10), 0,
            listOf(EventSummary.Statistic(2, 0, 3, yesterday())))
        val main = StartApp.startToMain()
        val (all, calls, messages) = Triple(page<AllActivityFilterFragment>(main), page<CallsActivityFilterFragment>(main), page<MessageActivityFilterFragment>(main))

        // Messages lists the text summary (three texts received; no name nor category: "Unknown") and no call,
        // Calls the calls and no summary, All the calls
        StartApp.waitFor(20_000) { messages.takeIf { summaryRowsShown(it) == 1 } }
        for (name in listOf("Jo Lane", "Kit Ames")) StartApp.waitFor(20_000) { rowShowing(calls.requireView(), name)?.let { rowShowing(all.requireView(), name) } }
        assertEquals(null, rowShowing(messages.requireView(), "Jo Lane"))
        assertEquals(null, rowShowing(calls.requireView(), "Unknown"))

        // a call deleted from All's tray goes from All, the server and Calls; one deleted on Calls goes from All
        for ((from, to, name) in listOf(Triple(all, calls, "Jo Lane"), Triple(calls, all, "Kit Ames"))) {
            activityTabs(main).getTabAt(listOf(all, calls).indexOf(from))!!.select()
            trayDelete(from, name)
            StartApp.waitFor(10_000) { StartApp.backend.neotron.callLog.takeIf { log -> log.none { it.name == name } } }
            activityTabs(main).getTabAt(listOf(all, calls).indexOf(to))!!.select()
            StartApp.waitFor(5_000) { main.takeIf { nextFrame(); rowShowing(to.requireView(), name) == null } }
        }

        // All lists the summary too (below the calls); deleted from its tray on Messages, it goes here, from All, and at the server
        StartApp.waitFor(20_000) { all.takeIf { summaryRowsShown(it) == 1 } }
        activityTabs(main).getTabAt(2)!!.select()
        main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.ACTIVITY.name)!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissNow() }
        trayDelete(messages, "Unknown")
        StartApp.waitFor(10_000) { StartApp.backend.neotron.eventSummaries.takeIf { it.isEmpty() } }
        for (page in listOf(messages, all)) {
            activityTabs(main).getTabAt(listOf(all, calls, messages).indexOf(page))!!.select()
            StartApp.waitFor(5_000) { main.takeIf { nextFrame(); summaryRowsShown(page) == 0 } }
        }
    }

    @Test
    fun theRowsOverflowAllowsOffersTheUpgradeToBlockReportsAndLooksUp() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12025550108", name = "Fay Moss", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        setOnline(main)

        // Allow reaches the server and checks its row; a basic account's Block offers the upgrade instead
        val (opened, overflow) = openOverflow(main, "Fay Moss")
        overflow.findViewById<View>(R.id.quick_action_allow_calls_layout).performClick()
        StartApp.waitFor(10_000) { overflow.findViewById<View>(R.id.quick_action_allow_calls_check_icon).takeIf { it.isShown } }
        assertEquals(UserPreference.Action.APPROVED.value, StartApp.backend.neotron.preferences.singleOrNull { "2025550108" in it.number }?.disposition)
        overflow.findViewById<View>(R.id.quick_action_block_calls_layout).performClick()
        StartApp.waitFor(5_000) { overflow.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull() }
        assertFalse(overflow.findViewById<View>(R.id.quick_action_block_calls_check_icon).isShown)

        // Report opens the report screen over the tabs
        overflow.findViewById<View>(R.id.quick_action_report_layout).performClick()
        returnFrom(main, opened, overflow)
        StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ReportDialogFragment>().firstOrNull() }.dismissNow()

        // Lookup shows progress until the landing opens
        val (again, lookup) = openOverflow(main, "Fay Moss")
        lookup.findViewById<View>(R.id.quick_action_lookup_button_premium).performClick()
        returnFrom(main, again, lookup)
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.fragments.any { it is NameIDProgressDialog })
        StartApp.waitFor(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the landing opens 500 ms after the lookup's answer
            main.supportFragmentManager.fragments.filterIsInstance<ActivityRnlLandingFragment>().firstOrNull()
        }
        StartApp.waitFor(5_000) { main.takeIf { it.supportFragmentManager.fragments.none { f -> f is NameIDProgressDialog } } }
    }

    @Test
    fun aPremiumAccountsRowOverflowBlocksOntoTheManageBlockListAndSendsToVoicemail() {
        StartApp.premiumAccount()
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12025550131", name = "Gil Park", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12025550132", name = "Hal Reed", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        setOnline(main)

        // Block on one row, voicemail on the other: each reaches the server, and the user leaves the overflow
        for ((name, row, action) in listOf(Triple("Gil Park", R.id.quick_action_block_calls_layout, UserPreference.Action.BLOCKED),
                Triple("Hal Reed", R.id.quick_action_voicemail_layout, UserPreference.Action.VOICEMAIL))) {
            val overflow = openOverflow(main, name).second
            overflow.findViewById<View>(row).performClick()
            StartApp.waitFor(10_000) { StartApp.backend.neotron.preferences.firstOrNull { it.disposition == action.value } }
            overflow.finish()
        }

        // Manage's Block page lists the blocked number only (its row, bound as the page binds it)
        main.updateSelection(MainActivity.Tabs.MANAGE.ordinal)
        val manage = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.MANAGE.name)!!
        manage.requireView().findViewById<TabLayout>(R.id.manage_tab_layout).getTabAt(1)!!.select()
        val list = StartApp.waitFor(10_000) {
            manage.childFragmentManager.fragments.filterIsInstance<BlockFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.manage_page_list)?.takeIf { it.adapter?.itemCount == 1 }
        }
        val row = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 0) }.itemView
        assertEquals("+12025550131", row.findViewById<TextView>(R.id.manage_item_title).text.toString())
    }

    /** Confirms the question (a [NameIDDialogFragment]) that [fragmentManager] shows. */
    private fun confirm(fragmentManager: FragmentManager) =
        StartApp.waitFor(5_000) { fragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The row showing [name] on [page]: a tap opens its tray, whose Delete is confirmed. */
    private fun trayDelete(page: ActivityFilterFragment, name: String) {
        val row = StartApp.waitFor(20_000) { rowShowing(page.requireView(), name) }
        row.performClick()
        StartApp.waitFor(5_000) { row.findViewById<View>(R.id.quick_action_delete_button_premium).takeIf { it.isShown } }.performClick()
        confirm(page.childFragmentManager)
    }

    /** The rows showing "Unknown" (a message summary with no name nor category), once [page]'s list has scrolled to its last summary (they follow the calls). */
    private fun summaryRowsShown(page: ActivityFilterFragment): Int {
        page.pagingAdapter.snapshot().indexOfLast { it is EventSummaryItem }.takeIf { it >= 0 }
            ?.let { page.requireView().findViewById<RecyclerView>(R.id.recycler_view_activity).scrollToPosition(it); nextFrame() }
        return StartApp.visibleTexts(page.requireView()).count { it == "Unknown" }
    }

    /** The Activity tab's tabs: All, Calls and Messages. */
    private fun activityTabs(main: MainActivity) = main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.ACTIVITY.name)!!.requireView().findViewById<TabLayout>(R.id.incoming_calls_activity_tab_layout)

    /** The list redraws a changed row on its next animation frame: Robolectric's clock moves on to it. */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The Activity tab's page of type [T], once it is made. */
    private inline fun <reified T : ActivityFilterFragment> page(main: MainActivity): T = StartApp.waitFor(10_000) {
        main.supportFragmentManager.findFragmentByTag(MainActivity.Tabs.ACTIVITY.name)?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()?.takeIf { it.view != null }
    }

    /** Taps the overflow of the row showing [name] (on [page], else on any): the request it started and the overflow, created from it. */
    private fun openOverflow(main: MainActivity, name: String, page: ActivityFilterFragment? = null): Pair<Intent, IclOverflowDialog> {
        StartApp.waitFor(20_000) { rowShowing(page?.requireView() ?: main.window.decorView, name) }.findViewById<View>(R.id.quick_action_overflow_button).performClick()
        val opened = shadowOf(main).nextStartedActivityForResult
        assertEquals(2002002, opened.requestCode)
        val overflow = Robolectric.buildActivity(IclOverflowDialog::class.java, opened.intent).setup().get()
        StartApp.waitFor(5_000) { StartApp.visibleTexts(overflow.window.decorView).takeIf { name in it } }
        return opened.intent to overflow
    }

    /** The overflow finished: its result goes back to MainActivity. */
    private fun returnFrom(main: MainActivity, opened: Intent, overflow: IclOverflowDialog) {
        StartApp.waitFor(5_000) { overflow.takeIf { it.isFinishing } }
        shadowOf(main).receiveResult(opened, shadowOf(overflow).resultCode, shadowOf(overflow).resultIntent)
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
