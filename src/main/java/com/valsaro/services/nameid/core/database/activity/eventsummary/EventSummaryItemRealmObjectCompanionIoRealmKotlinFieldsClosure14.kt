/*
 * Wraps the Int callCountBlocked of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure14: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "callCountBlocked",
    "getCallCountBlocked()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).callCountBlocked
    }

    /**
     * Writing 3.0f or 3L both store 3, since any Number is narrowed with toInt.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).callCountBlocked = (value as Number).toInt()
    }
}
