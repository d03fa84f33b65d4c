/*
 * Wraps the id String of EventSummaryItemRealmObject as one shared mutable property reference that
 * reads and writes it on whatever receiver is passed in.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).id
    }

    /**
     * A null or non-String value fails the cast instead of being stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).id = value as String
    }
}
