/*
 * Stores and queries call-activity records (ActivityItem) in a Realm database for the ActivityDao
 * interface. Every database access goes through the realm property, which asks the injected
 * testRealm provider for an instance and falls back to the default Realm. Reads hand back detached
 * copies made with copyFromRealm, and writes run inside executeTransaction, most of them on
 * BackgroundRealmThread.dispatcher. Deletion takes two steps: markActivityForDeletion sets
 * deleteAfter, getOutstandingActivityDeletes returns control numbers whose deleteAfter has passed,
 * and deleteActivity removes those rows, while undoDeleteActivity clears the mark.
 * getAllActivityItems publishes results through one shared LiveData that a Realm change listener
 * keeps updated.
 */
package com.valsaro.services.nameid.domain.database.activity

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valsaro.services.nameid.model.activity.ActivityDao
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.utility.BackgroundRealmThread
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.Date
import kotlin.io.use
import kotlinx.coroutines.withContext

/**
 * testRealm is called again on every read of the realm property, so each use can get its own
 * instance; returning null makes the property use Realm.getDefaultInstance().
 */
class ActivityDaoRealmImpl(private var testRealm: () -> Realm? = {
    Realm.getDefaultInstance()
}) : ActivityDao {

    private val logTag: String = "ActivityDaoRealmImpl#"

    override suspend fun deleteActivity(controlNumbers: List<Int>) {
        try {
            // Every row matching each control number is deleted, not only the first, and all of
            // them go in one transaction. Exceptions are logged and swallowed, so the caller
            // cannot tell whether the deletion happened.
            withContext(BackgroundRealmThread.dispatcher) {
                // use closes this Realm instance when the block ends, including when the
                // transaction throws.
                realm.use {
                    it.executeTransaction { transactionRealm ->
                        for (number in controlNumbers) {
                            LogUtil.debug(logTag, "Deleting control # $number")
                            transactionRealm.where(ActivityItem::class.java)
                                .equalTo("controlNumber", number)
                                .findAll()
                                .deleteAllFromRealm()
                        }
                    }

                    // Refresh Realm so it reflects the deletions.
                    it.refresh()
                }
            }
        } catch (e: Throwable) {
            LogUtil.e(logTag, "Error while deleting activity from Realm.", e)
        }
    }

    override suspend fun flagActivityItem(controlNumber: Int) {
        withContext(BackgroundRealmThread.dispatcher) {
            // Only the first match is flagged, and an unknown control number is a silent no-op.
            // Unlike deleteActivity, exceptions here reach the caller.
            realm.executeTransaction { transactionRealm ->
                val activityToFlag = transactionRealm.where(ActivityItem::class.java)
                    .equalTo("controlNumber", controlNumber)
                    .findFirst()
                activityToFlag?.reported = true
            }
        }
    }

    override fun getActivityItemByRecentDisplayable(item: RecentActivityDisplayable): ActivityItem? {
        // Matches on the E.164-formatted number and on a date window from DateUtils built around
        // the event date. It returns the first hit as a detached copy, or null when nothing
        // matches.
        return realm.where(ActivityItem::class.java)
            .equalTo("e164Number", PhoneNumberHelper.formatNumberToE164(item.eventSummaryItem?.e164Number)).and()
            .between(
                "date",
                DateUtils.getDateBetweenStart(item.eventSummaryItem?.date),
                DateUtils.getDateBetweenEnd(item.eventSummaryItem?.date)
            )
            .findFirst()?.let {
                realm.copyFromRealm(it)
            }
    }

    // The returned list is a detached copy, newest first.
    override fun getActivityItemsByNumber(e164Number: String): List<ActivityItem> =
        realm.copyFromRealm(
            realm.where(ActivityItem::class.java)
                .equalTo("e164Number", e164Number)
                .sort("date", Sort.DESCENDING)
                .findAll()
        )

    override fun getActivityItemsForSearch(): List<ActivityItem> {
        // refresh brings this instance up to the latest committed state, so writes made on the
        // background dispatcher show up before the query runs.
        realm.refresh()

        // Items with deleteAfter set are pending deletion and are left out of search results.
        return realm.copyFromRealm(
            realm.where(ActivityItem::class.java)
                .isNull("deleteAfter")
                .findAll()
                .sort("date", Sort.DESCENDING)
        )
    }

    // This field keeps the async results referenced so their change listener stays registered.
    // Each call to getAllActivityItems replaces it and adds another listener.
    private lateinit var activityItemList: RealmResults<ActivityItem>
    // This LiveData is shared by all callers of getAllActivityItems. Every listener callback posts
    // a fresh copy to it.
    private val liveActivityItems = MutableLiveData<List<ActivityItem>>()

    override fun getAllActivityItems(): LiveData<List<ActivityItem>> {

        activityItemList = realm.where(ActivityItem::class.java)
            .findAllAsync()
            .sort("date", Sort.DESCENDING)

        // findAllAsync usually returns before loading, and then the listener delivers the first
        // copy once the load completes. If the results are already loaded, the current copy is
        // posted right away and the listener handles later changes.
        when (activityItemList.isLoaded) {
            true -> {
                liveActivityItems.postValue(realm.copyFromRealm(activityItemList))
                activityItemList.addChangeListener { results: RealmResults<ActivityItem> ->
                    onActivityItemsChanged(
                        results
                    )
                }
            }
            false -> activityItemList.addChangeListener { results: RealmResults<ActivityItem> -> onActivityItemsChanged(results) }
        }

        return liveActivityItems
    }

    override fun getItemById(id: String): ActivityItem? =
        realm.where(ActivityItem::class.java)
            .equalTo("id", id)
            .findFirst()?.let {
                realm.copyFromRealm(it)
            }

    // Realm's max returns null when there are no items, so this yields null on an empty table.
    override fun getMaxControlNumber(): Int? = realm
        .where(ActivityItem::class.java)
        .max("controlNumber")?.toInt()

    override fun getOldestItemBefore(date: Date): ActivityItem? =
        realm.where(ActivityItem::class.java)
            .lessThan("date", date)
            .findAll()
            .sort("date")
            .let {
                // The list is sorted ascending, so index 0 is the oldest item. It is returned only
                // when at least 50 items are older than date: 49 older items give null, 50 give
                // the oldest.
                if (it.size >= 50) {
                    return@let it[0]
                }
                return null
            }

    override fun getOutstandingActivityDeletes(): List<Int>? {
        val now = Date()

        try {
            realm.use {
                // A null deleteAfter never matches lessThanOrEqualTo, so only marked items whose
                // expiry is at or before now are returned, as control numbers. On error the result
                // is an empty list rather than null.
                return it.where(ActivityItem::class.java)
                    .lessThanOrEqualTo("deleteAfter", now)
                    .findAll()
                    .map { item ->
                        item.controlNumber
                    }
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "Error getting outstanding deletes.", e)
            return emptyList()
        }
    }

    // Matches items whose type equals disposition, dated at or after cutoff, with bucketId 0 or
    // 15, newest first.
    override fun getScamCalls(disposition: Int, cutoff: Date): List<ActivityItem> =
        realm.copyFromRealm(
            realm.where(ActivityItem::class.java)
                .equalTo(
                    "type",
                    disposition
                )
                .greaterThanOrEqualTo(
                    "date", cutoff
                )
                .beginGroup()
                .equalTo("bucketId", 0)
                .or()
                .equalTo("bucketId", 15)
                .endGroup()
                .findAll()
                .sort("date", Sort.DESCENDING)
        )

    override suspend fun insert(activityItem: ActivityItem) {
        // copyToRealmOrUpdate overwrites a stored object with the same primary key instead of
        // adding a duplicate. This runs on the caller's thread, not the background dispatcher.
        realm.executeTransaction { transactionRealm ->
            insertItem(activityItem, transactionRealm)
        }
    }

    override fun isNumberScamLikely(e164Number: String): Boolean {
        realm.where(ActivityItem::class.java)
            .equalTo("e164Number", e164Number)
            .sort("date", Sort.DESCENDING)
            .findAll().let { phoneNumberHistory ->
                return if (phoneNumberHistory.isEmpty()) {
                    // No number history found.
                    false
                } else {
                    // Only the most recent record decides: if the latest of three calls has
                    // isScammer false, the result is false even when the older two were true.
                    phoneNumberHistory.first()!!.isScammer
                }
            }
    }

    override fun itemExistsByControlNumber(controlNumber: Int): Boolean =
        realm.where(ActivityItem::class.java)
            .equalTo("controlNumber", controlNumber)
            .findFirst() != null

    override suspend fun markActivityForDeletion(controlNumbers: List<Int>, expiration: Date?) {
        withContext(BackgroundRealmThread.dispatcher) {
            try {
                realm.use {
                    it.executeTransaction { transactionRealm ->
                        for (number in controlNumbers) {
                            LogUtil.debug(logTag, "Marking control # $number for deletion.")

                            val activityToDelete = transactionRealm.where(ActivityItem::class.java)
                                .equalTo("controlNumber", number)
                                .findFirst()

                            // Mark the selected items for deletion by applying the date
                            // after which they may be deleted.
                            activityToDelete?.deleteAfter = expiration
                        }
                    }
                }
            } catch (e: Throwable) {
                LogUtil.e(logTag, "Error while marking activity for deletion", e)
            }
        }
    }

    override suspend fun removeOldActivity(olderThan: Date) {
        withContext(BackgroundRealmThread.dispatcher) {
            realm.executeTransaction { transactionRealm ->
                transactionRealm.where(ActivityItem::class.java)
                    .lessThan("date", olderThan)
                    .findAll()
                    .deleteAllFromRealm()
            }
        }
    }

    override suspend fun setAllRead() {
        withContext(BackgroundRealmThread.dispatcher) {
            try {
                realm.use {
                    // The query selects every item, not only unread ones; all of them are set to
                    // read in a single transaction.
                    val unreadItems = it.where(ActivityItem::class.java).findAll()
                    it.executeTransaction {
                        unreadItems.forEach { item -> item.unread = false }
                    }
                }
            } catch (e: Throwable) {
                LogUtil.e(logTag, "Error during setAllRead: ", e)
            }
        }

    }

    override suspend fun undoDeleteActivity(controlNumber: Int): Boolean {
        LogUtil.debug(logTag, "Attempting to undo deletion of control number # $controlNumber")

        try {
            withContext(BackgroundRealmThread.dispatcher) {
                realm.use {
                    it.executeTransaction { transactionRealm ->
                        val itemToRestore = transactionRealm.where(ActivityItem::class.java)
                            .equalTo("controlNumber", controlNumber)
                            .findFirst() ?: throw Resources.NotFoundException(
                            "ActivityItem not found, for controlNumber=$controlNumber"
                        )

                        itemToRestore.deleteAfter = null
                    }
                }
            }
        } catch (e: Throwable) {
            LogUtil.e(logTag, "Error while undoing an activity deletion.", e)
            return false
        }

        return true
    }

    /**
     * Called by Realm when the activity item results change; publishes an unmanaged copy.
     */
    private fun onActivityItemsChanged(results: RealmResults<ActivityItem>) {
        // postValue is safe to call from the listener's thread, and LiveData delivers the value to
        // observers on the main thread.
        liveActivityItems.postValue(realm.copyFromRealm(results))
    }

    private fun insertItem(item: ActivityItem, realm: Realm) {
        realm.copyToRealmOrUpdate(item)
    }

    // Returns the Realm from testRealm, or the default instance.
    private val realm: Realm
        get() {
            // This is evaluated on each access, so no single instance is cached in this class.
            val r: Realm? = testRealm()
            return r
                ?: // Get an instance of realm if testRealm fails to return anything.
                Realm.getDefaultInstance()
        }
}
