/*
 * Wraps the Int callCountForwarded of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure16: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "callCountForwarded",
    "getCallCountForwarded()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).callCountForwarded
    }

    /**
     * A negative Double such as -2.7 is truncated toward zero by toInt and stored as -2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).callCountForwarded = (value as Number).toInt()
    }
}
