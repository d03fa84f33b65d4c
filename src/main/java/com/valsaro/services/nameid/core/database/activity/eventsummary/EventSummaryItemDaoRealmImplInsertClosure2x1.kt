/*
 * A write-transaction block that takes the open MutableRealm, turns each held item into its Realm
 * object and copies that object in.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class EventSummaryItemDaoRealmImplInsertClosure2x1(private val items: List<EventSummaryItem>): (MutableRealm) -> Unit {

    override fun invoke(writeHandler: MutableRealm) {
        insertItems(writeHandler)
    }

    private fun insertItems(writeHandler: MutableRealm) {
        for (item in items) {
            // UpdatePolicy.ALL makes a copy whose primary key is already stored overwrite that
            // object rather than fail.
            writeHandler.copyToRealm(item.toRealmObject(), UpdatePolicy.ALL)
        }
    }
}
