/*
 * Stores and reads event summary items in a Realm database, turning each
 * EventSummaryItemRealmObject record into an EventSummaryItem through toItem. The delete, replace
 * and update methods each run their changes inside realm.writeHandler on BackgroundRealmThread's
 * dispatcher. The delete and update paths log any Throwable and do not rethrow it. The list
 * lookups query on the caller's thread, while observeSummaryItems emits the whole stored list
 * again on each change.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import com.valsaro.services.nameid.utility.realm.writeHandler
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single

@Single
class EventSummaryItemDaoRealmImpl(internal var realm: Realm) : EventSummaryItemDao {
    internal val tag = "EventSummaryItemDaoRealmImpl#"

    override suspend fun deleteSummaryItems(vararg items: EventSummaryItem) {
        try {
            withContext(BackgroundRealmThread.instance.dispatcher) {
                realm.writeHandler {
                    items.forEach { item ->
                        LogUtil.debug(tag, "Deleting deleting event summary item ${item.id}")
                        // Records are matched on id, so every stored record with this id is
                        // removed within the same write block as the other items.
                        val query = RQLBuilder().equalTo("id", item.id).build()
                        this.query(
                            EventSummaryItemRealmObject::class,
                            query
                        )
                            .find().also { this.delete(it) }
                    }
                }
            }
        } catch (e: Throwable) {
            LogUtil.e(tag, "Error while deleting activity from Realm.", e)
        }
    }

    override suspend fun replaceSummaryItems(items: List<EventSummaryItem>, simAuthState: SIMAuthState) {
        withContext(BackgroundRealmThread.instance.dispatcher) {
            // The list is handed to a closure object that runs inside one write block on the
            // background dispatcher.
            realm.writeHandler(EventSummaryItemDaoRealmImplInsertClosure2x1(items))
        }
    }

    override fun observeSummaryItems(): Flow<List<EventSummaryItem>> {
        return with(realm) {
            // TRUEPREDICATE matches every record, so each emission is the complete list mapped to
            // items. flowOn moves the query and mapping upstream onto the background dispatcher,
            // while collection stays in the collector's context.
            query<EventSummaryItemRealmObject>("TRUEPREDICATE").asFlow()
                .map { result -> result.list.map { obj -> obj.toItem() } }
                .flowOn(BackgroundRealmThread.instance.dispatcher)
        }
    }

    override fun findSummaryItemsByNumber(e164Number: String): List<EventSummaryItem> {
        val query = RQLBuilder().equalTo("originatingNumber", e164Number).build()
        return realm.query<EventSummaryItemRealmObject>(query).find()
            .map { obj -> obj.toItem() }
    }

    override suspend fun updateSummaryItems(vararg items: EventSummaryItem) {
        try {
            withContext(BackgroundRealmThread.instance.dispatcher) {
                // This DAO and the items go to a closure that runs inside one write block. Errors
                // are only logged, so callers cannot tell success from failure.
                realm.writeHandler(
                    EventSummaryItemDaoRealmImplMarkEventSummaryItemsForDeletionClosure2x1(
                        this@EventSummaryItemDaoRealmImpl,
                        items
                    )
                )
            }
        } catch (e: Throwable) {
            LogUtil.e(tag, "Error while marking event summaries for deletion", e)
        }
    }

    override fun getAllSummaryItems(): List<EventSummaryItem> {
        return realm.query<EventSummaryItemRealmObject>().find().map { it.toItem() }
    }

    // Items flagged for deletion that are still stored locally.
    override suspend fun loadAllSummaryItems(): List<EventSummaryItem> {
        return try {
            // Only records whose deleteRecord flag is true are returned. A query error also yields
            // an empty list, which looks the same to callers as having no such records.
            realm.query<EventSummaryItemRealmObject>(query = RQLBuilder().equalTo("deleteRecord", true).build())
                .find().map { it.toItem() }
        } catch (e: Throwable) {
            LogUtil.e(tag, "Error getting outstanding deletes.", e)
            emptyList()
        }
    }

    override suspend fun clearEventSummaries(simAuthState: SIMAuthState) {
    }

    override fun convertToSummaryItem(item: RecentActivityDisplayable): EventSummaryItem? {
        // Narrows candidates to records with the same date and originating number before the
        // equality check below.
        val query = RQLBuilder()
            .equalTo("date", item.date).and()
            .equalTo("originatingNumber", item.eventSummaryItem?.originatingNumber ?: "").build()

        val summaries = mutableListOf<EventSummaryItem>()
        realm.query<EventSummaryItemRealmObject>(query = query)
            .find().forEach { summaries.add(it.toItem()) }

        // Returns the first candidate equal by == to the displayable's own summary item, or null
        // if none matches. A null eventSummaryItem therefore always gives null.
        return summaries.find {
            it == item.eventSummaryItem
        }
    }
}
