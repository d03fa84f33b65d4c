/*
 * Reads and writes controlNumber on an ActivityItemRealmObject through one mutable property
 * reference; set takes any Number and stores toInt(), so a Long 4294967297 becomes 1.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "controlNumber", "getControlNumber()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).controlNumber

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).controlNumber = (value as Number).toInt()
    }
}
