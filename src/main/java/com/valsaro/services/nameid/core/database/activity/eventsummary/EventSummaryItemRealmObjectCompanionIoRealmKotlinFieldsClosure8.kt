/*
 * Wraps the Int messageCountReceived of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure8: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "messageCountReceived",
    "getMessageCountReceived()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).messageCountReceived
    }

    /**
     * toInt on a Long keeps the low 32 bits, so 2147483648L wraps to -2147483648.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).messageCountReceived = (value as Number).toInt()
    }
}
