/*
 * Wraps the RealmInstant callLastDateReceived of EventSummaryItemRealmObject as one shared mutable
 * property reference; its descriptor names a getter returning io.realm.kotlin.types.RealmInstant.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure13: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "callLastDateReceived",
    "getCallLastDateReceived()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).callLastDateReceived
    }

    /**
     * The cast is to a non-null RealmInstant, so writing null fails rather than clearing the date.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).callLastDateReceived = value as RealmInstant
    }
}
