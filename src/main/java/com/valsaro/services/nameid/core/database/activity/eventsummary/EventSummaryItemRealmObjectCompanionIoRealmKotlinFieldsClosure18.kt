/*
 * Wraps the Int callCountVoicemail of EventSummaryItemRealmObject as one shared mutable property
 * reference for reading and writing it on a given receiver.
 */
package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure18: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "callCountVoicemail",
    "getCallCountVoicemail()I",
    0
) {
    /**
     * The Int comes back boxed as Any?, so a caller must cast it to Int or Number.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).callCountVoicemail
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).callCountVoicemail = (value as Number).toInt()
    }
}
