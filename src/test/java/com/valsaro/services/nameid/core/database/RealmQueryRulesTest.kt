package com.valsaro.services.nameid.core.database

import androidx.paging.PagingSource.LoadParams
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImpl
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemRealmObject
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemDaoRealmImpl
import com.valsaro.services.nameid.core.database.activity.eventsummary.EventSummaryItemRealmObject
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingDaoRealmImpl
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingRealmObject
import com.valsaro.services.nameid.core.database.checkname.CheckNameDaoRealmImpl
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The activity log, event summaries and block settings as the app's Realm DAOs and use cases store and read them. */
@RunWith(RobolectricTestRunner::class)
class RealmQueryRulesTest {
    private val realm = Realm.open(
        RealmConfiguration.Builder(
            setOf(ActivityItemRealmObject::class, EventSummaryItemRealmObject::class, CallerSettingRealmObject::class, CheckName::class)
        ).name("RealmQueryRulesTest-${UUID.randomUUID()}").build()
    )
    private val activityDao = ActivityDaoRealmImpl(realm, Dispatchers.Unconfined, PhoneNumberUtil.getInstance())
    private val day = Date(1_700_000_000_000)
    private val a = "+12025550101"

    @After fun stopApp() = stopKoin()

    private fun at(offsetMillis: Long) = Date(day.time + offsetMillis)

    private fun call(controlNumber: Int, number: String, date: Date, type: Int = 2, bucketId: Int = 0) = ActivityItem().also {
        it.controlNumber = controlNumber; it.e164Number = number; it.date = date; it.type = type; it.bucketId = bucketId
    }

    private fun List<ActivityDisplayable>.numbers() = map { it.controlNumber }

    @Test
    fun callsReadBackByNumberAndDayNewestFirst() = runBlocking {
        val end = at(86_399_999)
        activityDao.insert(listOf(call(1, a, day), call(2, a, end), call(3, a, at(86_400_000)), call(4, a, at(-1)),
            call(5, "+12025550102", at(1_000))))
        activityDao.insert(call(6, a, at(5_000)))

        val query = RQLBuilder().equalTo("e164Number", a).and().between("date", day, end).build()

        assertEquals(listOf(2, 6, 1), activityDao.getFilteredActivityItems(query).numbers())
        assertEquals(listOf(3, 2, 6, 1, 4), activityDao.getActivityItemsByNumber(a).numbers())
        // Scam calls: type and cutoff joined with the (0 OR 15) bucket group
        activityDao.insert(listOf(call(7, a, at(7_000), bucketId = 15), call(8, a, at(8_000), type = 1, bucketId = 15),
            call(9, a, at(9_000), bucketId = 5)))
        assertEquals(listOf(3, 2, 7, 6, 5), activityDao.getScamCalls(2, day).numbers())
    }

    @Test
    fun pagesRunFromTheKeyDate() = runBlocking {
        assertEquals(0, activityDao.getPagedActivityItems(null, LoadParams.Refresh(null, 2, false), 2).data.size)
        activityDao.insert((1..6).map { call(it, "+1202555010$it", at(it * 1_000L)) })
        // a stored message summary (control number 0) takes its place among the calls by its date
        EventSummaryItemDaoRealmImpl(realm).replaceSummaryItems(listOf(EventSummaryItem().also { it.id = "s"; it.date = at(4_500) }),
            SIMAuthState(0, 0, 0, 0, "", "", "", a, 0, "", day, true))

        val older = activityDao.getPagedActivityItems(at(5_000), LoadParams.Append(at(5_000), 2, false), 2)
        val newer = activityDao.getPagedActivityItems(at(2_000), LoadParams.Prepend(at(2_000), 2, false), 2)
        val first = activityDao.getPagedActivityItems(null, LoadParams.Refresh(null, 2, false), 2)

        assertEquals(listOf(0, 4), older.data.numbers())
        assertEquals(at(4_000), older.nextDate)
        // a prepended page lies above the list: newest first, keyed on to the dates above it
        assertEquals(listOf(4, 3), newer.data.numbers())
        assertEquals(at(4_000), newer.prevDate)
        assertEquals(listOf(6, 5), first.data.numbers())
    }

    @Test
    fun markedCallsLeaveTheListAndAreDeletedLater() = runBlocking {
        val search = GetActivityItemsForSearchUseCase(activityDao)
        activityDao.insert(listOf(call(1, a, at(1)), call(2, a, at(2)), call(3, a, at(3))))
        activityDao.insert(listOf(call(3, a, at(3), type = 3)))
        activityDao.flagActivityItem(2)

        activityDao.markActivityForDeletion(listOf(1, 3), true)
        assertEquals(listOf(2), search.getActivityItems().numbers())
        assertEquals(listOf(2), search.getActivityItemsFlow().first().numbers())
        assertEquals(listOf(1, 3), activityDao.getOutstandingActivityDeletes().numbers().sorted())

        activityDao.markActivityForDeletion(listOf(3), false)
        activityDao.deleteActivity(activityDao.getOutstandingActivityDeletes().numbers())

        assertEquals(listOf(3, 2), search.getActivityItems().numbers())
        assertTrue(activityDao.getItemById(activityDao.getActivityItemsByNumber(a)[1].id)!!.isReported)
        assertEquals(3, activityDao.getActivityItemsByNumber(a)[0].type)
        assertFalse(activityDao.undoDeleteActivity(1))
    }

    @Test
    fun markedEventSummariesAreTheOutstandingDeletes() = runBlocking {
        val dao = EventSummaryItemDaoRealmImpl(realm)
        val items = (1..3).map { n -> EventSummaryItem().also { it.id = "s$n"; it.originatingNumber = a; it.date = at(n * 1_000L) } }
        dao.replaceSummaryItems(items, SIMAuthState(0, 0, 0, 0, "", "", "", a, 0, "", day, true))

        dao.updateSummaryItems(items[0], items[2])
        assertEquals(listOf("s1", "s3"), dao.loadAllSummaryItems().map { it.id }.sorted())

        dao.deleteSummaryItems(*dao.loadAllSummaryItems().toTypedArray())
        assertEquals(listOf("s2"), dao.findSummaryItemsByNumber(a).map { it.id })
    }

    @Test
    fun blockSettingsAreStoredAndDeletedByInList() = runBlocking {
        val dao = CallerSettingDaoRealmImpl(realm, Dispatchers.Unconfined)
        fun setting(number: String, action: UserPreference.Action) =
            CallerSetting().also { it.e164Number = number; it.action = action.value; it.isPending = true; it.state = 2 }
        dao.insertAll(listOf(setting("+12025550101", UserPreference.Action.BLOCKED), setting("+12025550102", UserPreference.Action.APPROVED),
            setting("+12025550103", UserPreference.Action.VOICEMAIL), setting("123", UserPreference.Action.BLOCKED)))
        dao.updateSetting(setting("+12025550102", UserPreference.Action.BLOCKED))
        dao.insertSetting(setting("+12025550101", UserPreference.Action.BLOCKED))

        assertEquals(UserPreference.Action.BLOCKED.value, dao.findByE164Number("+12025550102")!!.action)
        assertFalse(dao.findByE164Number("+12025550101")!!.isPending)
        assertTrue(dao.findByE164Number("+12025550103")!!.isPending)

        dao.deleteByE164Numbers(listOf("+12025550101", "+12025550103"))
        dao.deleteAll()
        dao.deletePending()

        val left = dao.getAll()
        assertEquals(listOf("+12025550102"), left.map { it.e164Number })
        assertEquals(0, left.single().state)
    }

    @Test
    fun savedCheckNameReplacesTheOldOne() = runBlocking {
        val dao = CheckNameDaoRealmImpl(realm, Dispatchers.Unconfined)
        dao.saveCheckName(CheckName().apply { name = "Old Name" }, null)
        dao.saveCheckName(CheckName().apply { name = "New Name" }, null)

        assertEquals(listOf("New Name"), dao.observeCheckNames().first().map { it.name })
    }
}
