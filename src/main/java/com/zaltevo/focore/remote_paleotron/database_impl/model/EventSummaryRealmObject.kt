/*
 * Realm model holding an event count per number, with the nullable number as primary key and the
 * count defaulting to 0.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

internal open class EventSummaryRealmObject(
    @PrimaryKey var number: String? = "",
    var eventCount: Int? = 0,
    ) : RealmObject() {
    companion object {
        const val NUMBER: String = "number"
        const val EVENT_COUNT: String = "eventCount"
    }
}
