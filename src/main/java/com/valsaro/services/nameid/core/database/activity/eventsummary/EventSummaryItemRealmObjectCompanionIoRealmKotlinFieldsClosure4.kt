/*
 * Wraps the String originatingNumber of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure4: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "originatingNumber",
    "getOriginatingNumber()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).originatingNumber
    }

    /**
     * The value is stored as given; the cast checks only its type, not its contents.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).originatingNumber = value as String
    }
}
