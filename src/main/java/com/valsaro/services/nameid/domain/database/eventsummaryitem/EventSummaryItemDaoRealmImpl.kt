/*
 * Reads and deletes EventSummaryItem records in Realm, taking every Realm from getRealm.
 * observeAll feeds detached copies with commEventType 2 into one shared MutableLiveData and
 * refreshes it from a change listener. deleteItem runs on the background Realm dispatcher, while
 * the two lookups run on the calling thread.
 */
package com.valsaro.services.nameid.domain.database.eventsummaryitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.BackgroundRealmThread
import com.valsaro.services.nameid.utility.LogUtil
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.Date
import kotlinx.coroutines.withContext
import kotlin.io.use

class EventSummaryItemDaoRealmImpl(
    private var testRealm: () -> Realm? = { null }
) : EventSummaryItemDao {

    private lateinit var eventSummaryItemList: RealmResults<EventSummaryItem>
    private val tag = "EventSummaryItemDaoRealmImpl#"
    // Created once per DAO, so every observeAll caller gets the same LiveData.
    private var liveItems = MutableLiveData<List<EventSummaryItem>>()

    private fun getLiveItems(): LiveData<List<EventSummaryItem>> = liveItems

    // When the supplier returns null, as the default does, the default Realm instance is used.
    private fun getRealm(): Realm = testRealm.invoke() ?: Realm.getDefaultInstance()

    override fun observeAll(): LiveData<List<EventSummaryItem>> {
        eventSummaryItemList = getRealm().where(EventSummaryItem::class.java).findAll()
        if (eventSummaryItemList.l()) {
            // copyFromRealm detaches the items before filtering, and only items whose
            // commEventType equals 2 are published.
            liveItems.m(getRealm().copyFromRealm(eventSummaryItemList).filter { it.commEventType == 2 })
            eventSummaryItemList.t(RealmChangeListener<RealmResults<EventSummaryItem>> { newItems ->
                liveItems.m(getRealm().copyFromRealm(newItems).filter { it.commEventType == 2 })
            })
        }
        return getLiveItems()
    }

    override suspend fun deleteItem(item: EventSummaryItem) {
        try {
            withContext(BackgroundRealmThread.getDispatcher()) {
                // use closes this Realm when the block ends, even if it throws.
                getRealm().use { realm ->
                    realm.y1 {
                        LogUtil.debug(tag, "Deleting deleting event summary item ${item.id}")
                        val undeletedEventSummaryItem = realm.where(EventSummaryItem::class.java).v("id", item.id).findAll()
                        undeletedEventSummaryItem.d()
                    }
                    realm.i0()
                }

            }
        } catch (t: Throwable) {
            // Any Throwable is logged here and swallowed, so the suspend call still returns
            // normally.
            LogUtil.e(tag, "Error while deleting activity from Realm.", t)
        }
    }

    override fun getActivityItemsByNumber(e164Number: String): List<EventSummaryItem> {
        val itemsByNumber = getRealm().where(EventSummaryItem::class.java)
            .v("originatingNumber", e164Number)
            .findAll()
        // The items come back as detached copies, and no matches give an empty list.
        return getRealm().copyFromRealm(itemsByNumber)
    }

    override fun getOldestItemBefore(date: Date): EventSummaryItem? {
        // Example: with 49 matches the result is null; with 50 or more, it is element 0 of the
        // results, returned without copyFromRealm.
        val undeletedItems: RealmResults<EventSummaryItem> =
            getRealm().where(EventSummaryItem::class.java)
                .J("date", date)
                .findAll()
                .m("date")
        // An item is only returned once at least 50 items match.
        return if (undeletedItems.size >= 50) undeletedItems[0] else null
    }
}
