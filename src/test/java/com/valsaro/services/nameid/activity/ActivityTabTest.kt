package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.api.ApiUtils
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The Activity tab, in front after the start, lists the account's call log that its refresh fetched from Neotron. */
@RunWith(RobolectricTestRunner::class)
class ActivityTabTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theActivityTabShowsTheCallLogAfterItsRefresh() {
        val dts = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(ApiUtils.daysAgo(1))
        StartApp.backend.neotron.callLog += CallLog.CallLogItem(number = "+15550100004", name = "Ann Lee", disposition = 0, dts = dts, controlNumber = 3)

        val main = StartApp.startToMain()

        assertTrue(main.isCurrentTab(MainActivity.Tabs.ACTIVITY))
        StartApp.waitFor(20_000) { StartApp.visibleTexts(main.window.decorView).takeIf { texts -> texts.any { "Ann Lee" in it } } }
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
