/*
 * Wraps the String name of EventSummaryItemRealmObject as one shared mutable property reference
 * for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure5: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).name
    }

    /**
     * A null or non-String value fails the cast and nothing is stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).name = value as String
    }
}
