package com.valsaro.services.nameid.activity

import android.view.View
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.domain.usecase.pnb.GetCallerSettingsUseCase
import com.valsaro.services.nameid.model.UserPreference
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.mata.MataFeature
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A caller's details, opened from an Activity row: their overflow menu sets the number's calls and opens the category page. */
@RunWith(RobolectricTestRunner::class)
class CallerDetailsMenuTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun anItemsDetailsOverflowBlocksItsCallsHereAndOnTheServerAndOpensTheCategoryPage() {
        StartApp.backend.kona.features += MataFeature("CMGR", "Premium", "PREMIUM", true, 0, "ACTIVE", false, listOf("CMGR"))
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+12065550108", name = "Flo Gray", type = "mobile", disposition = 0, dts = yesterday(), controlNumber = nextControlNumber(), bucketId = 2)
        val main = StartApp.startToMain()
        setOnline(main)
        StartApp.waitFor(20_000) { rowShowing(main.window.decorView, "Flo Gray") }.findViewById<View>(R.id.quick_action_detail_button_basic).performClick()
        val details = StartApp.waitFor(5_000) { main.supportFragmentManager.fragments.filterIsInstance<ActivityCallDetailsFragment>().firstOrNull()?.view }
        fun menu(): View {
            details.findViewById<View>(R.id.caller_details_overflow_button).performClick()
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        }

        menu().findViewById<View>(R.id.overflow_block_calls).performClick()
        StartApp.waitFor(10_000) { StartApp.backend.neotron.preferences.firstOrNull { it.number.endsWith("2065550108") && it.disposition == UserPreference.Action.BLOCKED.value } }
        StartApp.waitFor(10_000) { GetCallerSettingsUseCase().getCallerSettings().firstOrNull { it.e164Number == "+12065550108" && it.action == UserPreference.Action.BLOCKED.value } }

        // The caller has a category: Category Manager opens Settings' category page
        menu().findViewById<View>(R.id.overflow_category_manager).performClick()
        StartApp.waitFor(5_000) { main.takeIf { it.isSettingsTabSelected() && it.title.toString() == it.getString(R.string.setting_category_manager_title) } }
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
