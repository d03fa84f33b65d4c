package com.valsaro.services.nameid.utility

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.mergeCounters
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Which numbers hide the caller or can't be managed, scam calls counted per day, and finding a caller's contact by number. */
@RunWith(RobolectricTestRunner::class)
class CallerNumberRulesTest {

    /** The device's address book: one contact, matched on name or number as the contacts provider does. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val row = mapOf(
                ContactsContract.Contacts.DISPLAY_NAME to "Ann Example",
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER to "+14255550100",
                ContactsContract.CommonDataKinds.Phone.NUMBER to "(425) 555-0100",
            )
            val cursor = MatrixCursor(projection)
            val text = args?.firstOrNull()?.trim('%') ?: ""
            if (row.values.any { it.contains(text) }) cursor.addRow(projection!!.map { row[it] ?: "1" })
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun withheldNumbersAreHiddenAndCannotBeManaged() {
        assertTrue(CallLogHelper.isPrivateNumber(""))
        assertTrue(CallLogHelper.isPrivateNumber("Anonymous"))
        assertTrue(CallLogHelper.isRestrictedNumber("RESTRICTED"))
        assertTrue(CallLogHelper.isUnknownNumber("-1"))
        assertTrue(CallLogHelper.isExcludedNumber("someone@example.com"))
        assertTrue(CallLogHelper.isPrivateCaller("+14255550100", 11))
        assertFalse(CallLogHelper.isHiddenNumber("+14255550100"))
        assertFalse(CallLogHelper.isExcludedNumber("+14255550100"))
    }

    @Test
    fun scamCallsCountAsLikelyOrBlockedByDisposition() {
        fun scamCall(type: CallType) = ActivityItem().apply { bucketId = 15; this.type = type.value }
        val day = Instant.parse("2024-03-05T00:00:00Z")
        val counter = mergeCounters(emptyList(), mapOf(day to listOf(
            scamCall(CallType.APPROVED), scamCall(CallType.BLOCKED), scamCall(CallType.BLOCKED),
            ActivityItem().apply { type = CallType.BLOCKED.value },
        ))).single()
        assertEquals(1, counter.scamLikelyCount)
        assertEquals(2, counter.scamBlockedCount)
    }

    @Test
    fun aNumberIsFoundInTheAddressBook() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)

        assertEquals("Ann Example", ContactLookup.getInstance().findContact("+14255550100")?.name)
        assertTrue(CallLogHelper.isSavedContact("+14255550100"))
        assertFalse(CallLogHelper.isSavedContact("+14255550199"))
    }
}
