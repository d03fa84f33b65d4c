/*
 * Provides a reusable mutable property reference to messageLastDateReceived, letting callers read
 * and write that field on any EventSummaryItemRealmObject through the reference.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to [EventSummaryItemRealmObject.messageLastDateReceived]
 * used by the companion object's field list.
 */
internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure9 : MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "messageLastDateReceived",
    "getMessageLastDateReceived()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    /**
     * Throws ClassCastException when the receiver is another type.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as EventSummaryItemRealmObject).messageLastDateReceived

    /**
     * A non-null value that is not a RealmInstant fails the cast; null clears the date.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).messageLastDateReceived = value as RealmInstant?
    }
}
