/*
 * Gets and sets the reported flag on an ActivityItemRealmObject through one mutable property
 * reference; set casts the value to a non-null Boolean, so null or a wrong type throws.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure7 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "reported", "getReported()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).reported

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).reported = value as Boolean
    }
}
