package com.valsaro.services.nameid.activity

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.core.domain.usecase.activity.navigation.GoToDeleteAllFromActivityUseCase
import com.valsaro.services.nameid.mainflow.activity.overflow.deleteall.DeleteAllFragment
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.ui.NameIDButton
import com.valsaro.services.nameid.ui.dialog_fragment.IclOverflowDialog
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogFragment
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Activity tab, in front after the start, lists the account's call log that its refresh fetched from Neotron;
 * an item's details show its caller, delete all removes the activity, and so does the row overflow's delete.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityTabTest {
    @After
    fun stopApp() = stopKoin()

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
    fun deleteAllRemovesTheActivityHereAndOnTheServer() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100006", name = "Di Ross", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Di Ross") }

        GlobalContext.get().get<GoToDeleteAllFromActivityUseCase>().showDeleteAll(main.supportFragmentManager, CallType.ALL)
        val screen = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<DeleteAllFragment>().firstOrNull()?.view }
        StartApp.waitFor(5_000) { rowShowing(screen, "Di Ross") }
        viewsUnder(screen).first { it is NameIDButton }.performClick()
        val ask = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        StartApp.waitFor(10_000) { StartApp.backend.neotron.callLog.takeIf { log -> log.none { it.name == "Di Ross" } } }
        StartApp.waitFor(10_000) { main.takeIf { rowShowing(it.window.decorView, "Di Ross") == null } }
    }

    @Test
    fun theRowsOverflowDeletesTheItemHereAndOnTheServer() {
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100007", name = "Eve Hart", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber())
        val main = StartApp.startToMain()
        StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Eve Hart") }!!
            .findViewById<View>(R.id.quick_action_overflow_button).performClick()

        val opened = shadowOf(main).nextStartedActivityForResult
        assertEquals(2002002, opened.requestCode)
        val overflow = Robolectric.buildActivity(IclOverflowDialog::class.java, opened.intent).setup().get()
        StartApp.waitFor(5_000) { StartApp.visibleTexts(overflow.window.decorView).takeIf { "Eve Hart" in it } }
        overflow.findViewById<View>(R.id.quick_action_delete_button_premium).performClick()
        val ask = StartApp.waitFor(5_000) { overflow.supportFragmentManager.fragments.filterIsInstance<NameIDDialogFragment>().firstOrNull()?.dialog as? AlertDialog }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.waitFor(5_000) { overflow.takeIf { it.isFinishing } }
        shadowOf(main).receiveResult(opened.intent, shadowOf(overflow).resultCode, shadowOf(overflow).resultIntent)

        StartApp.waitFor(10_000) { StartApp.backend.neotron.callLog.takeIf { log -> log.none { it.name == "Eve Hart" } } }
        StartApp.waitFor(10_000) { main.takeIf { rowShowing(it.window.decorView, "Eve Hart") == null } }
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
