/*
 * Wraps the Int disposition of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure7: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "disposition",
    "getDisposition()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).disposition
    }

    /**
     * Any Number is narrowed with toInt, so 1.5 stores 1 and 4L stores 4.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).disposition = (value as Number).toInt()
    }
}
