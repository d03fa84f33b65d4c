/*
 * Wraps the RealmInstant callLastDateForwarded of EventSummaryItemRealmObject as one shared
 * mutable property reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure17: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "callLastDateForwarded",
    "getCallLastDateForwarded()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).callLastDateForwarded
    }

    /**
     * Only a RealmInstant is accepted; a null or any other date type fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).callLastDateForwarded = value as RealmInstant
    }
}
