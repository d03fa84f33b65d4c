package com.valsaro.services.nameid.services

import android.app.Notification
import android.app.NotificationManager
import com.valsaro.services.nameid.StartApp
import com.valsaro.services.nameid.utility.PreferenceUtils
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
import org.robolectric.shadows.ShadowLog

/** A push about a call the network handled is shown on the "nameid" channel as the notification settings allow, and reported (beacon 223). */
@RunWith(RobolectricTestRunner::class)
class CallPushTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun aHandledCallIsNotifiedWhereItsSettingIsOnAndReportedEitherWay() {
        StartApp.startToMain()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        PreferenceUtils.putBoolean("PREF_NOTIFICATION_SCAM_BLOCKED", true) // as Settings → Notifications turns it on

        deliverPush(call(bucketId = 15, controlNumber = 41))
        val posted = notifications.allNotifications.single()
        assertEquals("nameid", posted.channelId)
        assertEquals("Scam Likely", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("+12065550123 - Blocked", posted.extras.getString(Notification.EXTRA_TEXT))

        // a number on the block list: its setting is off, so nothing is shown
        deliverPush(call(bucketId = -1, controlNumber = 42))
        assertEquals(1, notifications.allNotifications.size)

        val beacons = ShadowLog.getLogsForTag("AnalyticsWrapper").map { it.msg }.filter { it.startsWith("beacon 223: ") }
        assertEquals(listOf("t-1|41|1|15|1", "t-1|42|1|-1|0"), beacons.map { it.split("|").drop(1).take(5).joinToString("|") })
    }

    private fun call(bucketId: Int, controlNumber: Int) = mapOf(
        "callerNumber" to "2065550123", "callerName" to "", "disposition" to "1", "bucketId" to bucketId.toString(),
        "controlNumber" to controlNumber.toString(), "titanUserId" to "t-1"
    )

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
