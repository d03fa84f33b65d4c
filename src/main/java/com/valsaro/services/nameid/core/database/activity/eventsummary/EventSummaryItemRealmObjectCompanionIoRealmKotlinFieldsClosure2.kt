/*
 * Wraps the RealmInstant date of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure2: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "date",
    "getDate()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    /**
     * Reads the date straight from the cast receiver; a receiver of any other type throws
     * ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).date
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).date = value as RealmInstant
    }
}
