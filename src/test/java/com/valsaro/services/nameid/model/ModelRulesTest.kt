package com.valsaro.services.nameid.model

import android.os.Parcel
import com.valsaro.services.nameid.domain.usecase.manage.SortPNBListUseCase
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable.ParcelableActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** Rules the models carry: action values, category/name suppression, event summary timing, PNB list order. */
@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    /** MainApplication starts Koin for each test's application. */
    @After
    fun stopApp() = stopKoin()


    @Test
    fun actionValuesAreTheDispositionsAndRoundTrip() {
        assertEquals(Constants.Disposition.CONTINUE.value, UserPreference.Action.APPROVED.value)
        assertEquals(Constants.Disposition.RELEASE.value, UserPreference.Action.BLOCKED.value)
        assertEquals(Constants.Disposition.SEND_TO_VOICEMAIL.value, UserPreference.Action.VOICEMAIL.value)
        UserPreference.Action.values().forEach { assertEquals(it, UserPreference.Action.fromValue(it.value)) }
        assertEquals(UserPreference.Action.NONE, UserPreference.Action.fromValue(42))
        assertEquals(CallType.VOICEMAIL, CallType.fromValue(Constants.Disposition.SEND_TO_VOICEMAIL.value))
        assertEquals(CallType.UNKNOWN, CallType.fromValue(Constants.Disposition.FORWARD.value))
    }

    @Test
    fun suppressedCategoryAndNameAreNotShown() {
        val context = RuntimeEnvironment.getApplication()
        val caller = Caller().apply {
            e164Number = "+12065550100"
            name = "ACME"
            bucketId = CallerDetailsData.BUCKET_SCAM
        }
        assertTrue(caller.isScammer)
        assertEquals("ACME", caller.getPrimaryDisplayInfo(context))

        caller.nameSuppressed = true
        assertFalse(caller.hasCallerName())
        assertEquals("Scam Likely", caller.getPrimaryDisplayInfo(context))

        caller.categorySuppressed = true
        assertFalse(caller.isScammer)
        assertEquals("+12065550100", caller.getPrimaryDisplayInfo(context))
    }

    @Test
    fun eventSummaryTimeStampIsItsLatestEvent() {
        val item = EventSummaryItem().apply { date = Date(1_000) }
        assertEquals(Date(1_000), item.timeStamp)
        item.messageLastDateReceived = Date(5_000)
        item.callLastDateBlocked = Date(9_000)
        item.callCountBlocked = 1
        assertEquals(Date(9_000), item.timeStamp)
        assertTrue(item.shouldHighlight())
        assertEquals(item, item.copy())
    }

    @Test
    fun pnbListIsOrderedByStateThenNumber() {
        fun setting(number: String, state: Int) = CallerSetting().apply { e164Number = number; this.state = state }
        val sorted = SortPNBListUseCase().sortByState(
            listOf(setting("+13", 0), setting("+12", 2), setting("+19", 1), setting("+11", 2))
        )
        assertEquals(listOf("+11", "+12", "+19", "+13"), sorted.map { it.e164Number })
    }

    @Test
    fun callerAndActivityItemSurviveAParcel() {
        val caller = Caller().apply { e164Number = "+12065550100"; name = "ACME"; nameSuppressed = true; bucketId = 2 }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(ParcelableCaller.fromCaller(caller), 0)
        val contact = Contact().apply { name = "Ann"; number = "+12065550101" }
        parcel.writeParcelable(ParcelableActivityItem.fromActivityItem(ActivityItem().apply {
            id = "a1"; e164Number = "+12065550101"; callerName = "X"; callerType = "Y"; this.contact = contact
        }), 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<ParcelableCaller>(javaClass.classLoader)!!.toCaller()
        assertEquals(listOf(caller.id, "+12065550100", "ACME", true, 2), listOf(back.id, back.e164Number, back.name, back.nameSuppressed, back.bucketId))
        val item = parcel.readParcelable<ParcelableActivityItem>(javaClass.classLoader)!!.toActivityItem()
        assertEquals(listOf("a1", "Ann", "+12065550101"), listOf(item.id, item.contact?.name, item.contact?.number))
        parcel.recycle()
    }
}
