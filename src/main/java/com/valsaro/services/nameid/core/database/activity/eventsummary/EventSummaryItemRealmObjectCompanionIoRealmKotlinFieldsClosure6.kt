/*
 * Wraps the Int lastBucketId of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure6: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "lastBucketId",
    "getLastBucketId()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).lastBucketId
    }

    /**
     * Any Number is narrowed with toInt, so 12L stores 12 and 12.8 stores 12.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).lastBucketId = (value as Number).toInt()
    }
}
