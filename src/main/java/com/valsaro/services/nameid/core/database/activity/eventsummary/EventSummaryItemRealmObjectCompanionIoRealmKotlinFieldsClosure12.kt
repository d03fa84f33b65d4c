/*
 * Wraps the Int callCountReceived of EventSummaryItemRealmObject as one shared mutable property
 * reference used to get and set it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure12: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "callCountReceived",
    "getCallCountReceived()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).callCountReceived
    }

    /**
     * toInt keeps only the low 32 bits of a Long, so 4294967297L is stored as 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).callCountReceived = (value as Number).toInt()
    }
}
