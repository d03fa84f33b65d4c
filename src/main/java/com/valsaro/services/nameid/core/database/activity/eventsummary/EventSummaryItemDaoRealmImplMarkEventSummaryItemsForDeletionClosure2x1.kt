/*
 * A write-transaction block that, for each given item, finds the stored
 * EventSummaryItemRealmObject with the same id and sets its deleteRecord flag. It never removes
 * the object itself, and impl supplies only the logging tag.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.realm.RQLBuilder
import io.realm.kotlin.MutableRealm

internal class EventSummaryItemDaoRealmImplMarkEventSummaryItemsForDeletionClosure2x1(
    private val impl: EventSummaryItemDaoRealmImpl,
    private val items: Array<out EventSummaryItem>
): (MutableRealm) -> Unit {

    override fun invoke(writeHandler: MutableRealm) {
        markItemsForDeletion(writeHandler)
    }

    private fun markItemsForDeletion(writeHandler: MutableRealm) {
        LogUtil.info(impl.tag, "Marking EventSummaryItems for deletion")
        for (item in items) {

            LogUtil.debug(impl.tag, "Marking EventSummaryItem id: ${item.id} for deletion.")
            // first().find() returns null when no stored object has this id, so an unknown id is
            // skipped.
            val eventSummaryItem: EventSummaryItemRealmObject? = writeHandler.query(
                EventSummaryItemRealmObject::class,
                RQLBuilder().equalTo("id", item.id).build()
            ).first().find()
            // The object is live inside the write transaction, so this change is saved when the
            // transaction commits.
            eventSummaryItem?.apply {
                deleteRecord = true
            }
        }
    }
}
