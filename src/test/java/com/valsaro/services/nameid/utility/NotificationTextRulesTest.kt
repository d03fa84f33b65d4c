package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.Contact
import com.valsaro.services.nameid.model.UserPreference.Action
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What a handled-call notification says: the contact's or caller-ID name before the number, the category otherwise. */
@RunWith(RobolectricTestRunner::class)
class NotificationTextRulesTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun notificationsNameTheCallerAndTheAction() {
        val context = RuntimeEnvironment.getApplication()
        val number = "(206) 555-0123"
        val contact = Contact().also { it.name = "Ann" }

        val named = PnbNotificationFormatter(number, null, Action.BLOCKED, contact, context)
        assertEquals("Ann", named.getContentTitle())
        assertEquals("$number - Blocked", named.getContentText())
        assertEquals("Ann - Blocked", named.getSummary())

        val unnamed = PnbNotificationFormatter(number, "", Action.VOICEMAIL, null, context)
        assertEquals(number, unnamed.getContentTitle())
        assertEquals("Sent to voicemail", unnamed.getContentText())
        assertEquals("$number - Sent to voicemail", unnamed.getSummary())

        val category: NotificationFormatter = CategoryNotificationFormatter(number, Action.BLOCKED, context, 2, null)
        assertEquals("Telemarketing", category.getContentTitle())
        assertEquals("Telemarketing - Blocked", category.getSummary())

        assertEquals("Private Caller - Blocked", PrivateNotificationFormatter(Action.BLOCKED, 11, context).getSummary())
        assertEquals("Scam Likely - $number - Blocked", ScamNotificationFormatter(number, Action.BLOCKED, context, 3).getSummary())
    }
}
