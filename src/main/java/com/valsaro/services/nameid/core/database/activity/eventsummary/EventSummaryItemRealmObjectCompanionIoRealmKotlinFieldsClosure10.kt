package com.valsaro.services.nameid.core.database.activity.eventsummary

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventSummaryItemRealmObjectCompanionIoRealmKotlinFieldsClosure10: MutablePropertyReference1Impl(
    EventSummaryItemRealmObject::class.java,
    "messageCountBlocked",
    "getMessageCountBlocked()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventSummaryItemRealmObject).messageCountBlocked
    }

    /**
     * Any Number is accepted and narrowed with toInt, so 7L stores 7 and 2.9 stores 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventSummaryItemRealmObject).messageCountBlocked = (value as Number).toInt()
    }
}
