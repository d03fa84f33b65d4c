/*
 * Wraps the nullable Boolean deleteRecord of EventSummaryItemRealmObject as one shared mutable
 * property reference; the descriptor returns java.lang.Boolean, the boxed type that can hold null.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure20: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "deleteRecord",
    "getDeleteRecord()Ljava/lang/Boolean;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).deleteRecord
    }

    /**
     * The cast is to Boolean?, so null is stored as well as true or false.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).deleteRecord = value as Boolean?
    }
}
