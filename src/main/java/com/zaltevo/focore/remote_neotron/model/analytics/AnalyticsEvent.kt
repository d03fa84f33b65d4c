package com.zaltevo.focore.remote_neotron.model.analytics

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The id is the primary key, so stored events cannot share one.
 */
open class AnalyticsEvent(
    @PrimaryKey var id: Int = 0,
    var eventType : Int = 0,
    var eventBody: String? = null,
    var time: Long = 0,
    var sending: Boolean = false
) : RealmObject {

    // Realm's no-arg constructor starts with an id of -1
    constructor() : this(id = -1)

    // Plain copy holding the current values of this event
    fun copy(): AnalyticsEvent {
        // The copy keeps the same id, so storing it targets the original's primary key.
        return AnalyticsEvent(id, eventType, eventBody, time, sending)
    }
}
