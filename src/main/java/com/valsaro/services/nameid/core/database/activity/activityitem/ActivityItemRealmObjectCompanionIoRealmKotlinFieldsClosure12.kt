/*
 * Gets and sets callerVerified on an ActivityItemRealmObject through one mutable property
 * reference; set requires a non-null Boolean, so null or a Number such as 1 fails the cast.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure12 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "callerVerified", "getCallerVerified()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).callerVerified

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).callerVerified = value as Boolean
    }
}
