package com.valsaro.services.nameid.core.database

import android.content.res.Resources
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImplFlagActivityItemClosure2x1
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImplFlagActivityItemClosure4x1
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityDaoRealmImplUndoDeleteActivityClosure2x1
import com.valsaro.services.nameid.core.database.activity.activityitem.ActivityItemRealmObject
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingDaoRealmImplDeleteCallerSettingsClosure2x1
import com.valsaro.services.nameid.core.database.callersetting.CallerSettingRealmObject
import com.valsaro.services.nameid.core.database.checkname.CheckNameDaoRealmImpl
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeBlockingHandler
import com.valsaro.services.nameid.utility.toRealmInstant
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.RealmObject
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The query rules the activity, block-list and check-name jobs rest on, through the app's RQLBuilder and DAO code. */
class RealmQueryRulesTest {
    private val realm = Realm.open(
        RealmConfiguration.Builder(setOf(ActivityItemRealmObject::class, CallerSettingRealmObject::class, CheckName::class))
            .name("RealmQueryRulesTest-${UUID.randomUUID()}")
            .build()
    )
    private val day = Date(1_700_000_000_000)

    private fun at(offsetMillis: Long) = Date(day.time + offsetMillis)

    private fun item(controlNumber: Int, number: String, date: Date, type: Int = 2, bucketId: Int = 0) =
        ActivityItemRealmObject(controlNumber = controlNumber, e164Number = number, date = date.toRealmInstant(), type = type, bucketId = bucketId)

    private fun insert(vararg objects: RealmObject) = realm.writeBlockingHandler { objects.forEach { copyToRealm(it) } }

    private fun controlNumbers(query: String) =
        realm.query<ActivityItemRealmObject>(query).find().map { it.controlNumber }.sorted()

    @Test
    fun dateRangeBetweenIsInclusiveAndJoinsTheNumber() {
        val end = at(86_399_999)
        insert(item(1, "+15550001", day), item(2, "+15550001", end), item(3, "+15550001", at(86_400_000)),
            item(4, "+15550001", at(-1)), item(5, "+15550002", at(1_000)))

        val query = RQLBuilder().equalTo("e164Number", "+15550001").and().between("date", day, end).build()

        assertEquals(listOf(1, 2), controlNumbers(query))
    }

    @Test
    fun groupedOrBindsInsideTheAndChain() {
        insert(item(1, "+15550001", at(10), bucketId = 15), item(2, "+15550002", at(20), bucketId = 0),
            item(3, "+15550003", at(30), type = 1, bucketId = 15), item(4, "+15550004", at(40), bucketId = 5),
            item(5, "+15550005", at(-10), bucketId = 0))

        // The scam-calls query of ActivityDaoRealmImpl.getScamCalls
        val query = RQLBuilder()
            .equalTo("type", 2).and()
            .greaterThan("date", day).and()
            .openGroup()
            .equalTo("bucketId", 0).or()
            .equalTo("bucketId", 15)
            .closeGroup().build()

        assertEquals(listOf(1, 2), controlNumbers(query))
    }

    @Test
    fun inListDeletesOnlyTheListedSettings() {
        insert(CallerSettingRealmObject("+15550001"), CallerSettingRealmObject("+15550002"), CallerSettingRealmObject("+15550003"))

        realm.writeBlocking(CallerSettingDaoRealmImplDeleteCallerSettingsClosure2x1(listOf("+15550001", "+15550003")))

        assertEquals(listOf("+15550002"), realm.query<CallerSettingRealmObject>().find().map { it.e164Number })
    }

    @Test
    fun sortThenLimitPagesFromTheKeyDate() {
        insert(*(1..6).map { item(it, "+1555000$it", at(it * 1_000L)) }.toTypedArray())

        // The pages before and after a key date, as ActivityDaoRealmImpl.getPagedActivityItems reads them
        val older = realm.query<ActivityItemRealmObject>(RQLBuilder().lessThan("date", at(5_000)).build())
            .sort("date", Sort.DESCENDING).limit(2).find().map { it.controlNumber }
        val newer = realm.query<ActivityItemRealmObject>(RQLBuilder().greaterThan("date", at(2_000).toRealmInstant()).build())
            .sort("date", Sort.ASCENDING).limit(2).find().map { it.controlNumber }

        assertEquals(listOf(4, 3), older)
        assertEquals(listOf(3, 4), newer)
    }

    @Test
    fun primaryKeyUpdatesInPlace() {
        insert(item(7, "+15550001", day))
        realm.writeBlockingHandler { copyToRealm(item(7, "+15550001", day, type = 3), UpdatePolicy.ALL) }
        assertThrows(IllegalArgumentException::class.java) { insert(item(7, "+15550009", day)) }

        realm.writeBlocking(ActivityDaoRealmImplFlagActivityItemClosure2x1(7))
        realm.writeBlocking(ActivityDaoRealmImplFlagActivityItemClosure4x1(day.time, "+15550001"))
        assertThrows(Resources.NotFoundException::class.java) {
            realm.writeBlocking(ActivityDaoRealmImplUndoDeleteActivityClosure2x1(8))
        }

        val stored = realm.query<ActivityItemRealmObject>().find().single()
        assertEquals(3, stored.type)
        assertTrue(stored.reported)
    }

    @Test
    fun savedCheckNameReplacesTheOldOne() = runBlocking {
        val dao = CheckNameDaoRealmImpl(realm, Dispatchers.Unconfined)
        dao.saveCheckName(CheckName().apply { name = "Old Name" }, null)
        dao.saveCheckName(CheckName().apply { name = "New Name" }, null)

        assertEquals(listOf("New Name"), dao.observeCheckNames().first().map { it.name })
    }
}
