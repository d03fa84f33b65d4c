/*
 * Offers a mutable property reference to the id primary key, so callers can get or set it on an
 * EventSummaryItemRealmObject.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to the primary key [EventSummaryItemRealmObject.id]
 * used by the companion object.
 */
internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinPrimaryKeyClosure : MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? =
        (receiver as EventSummaryItemRealmObject).id

    /**
     * Accepts null or a String; any other value throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).id = value as String?
    }
}
