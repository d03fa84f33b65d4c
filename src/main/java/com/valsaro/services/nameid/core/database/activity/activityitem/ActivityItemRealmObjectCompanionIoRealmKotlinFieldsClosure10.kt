/*
 * Gets and sets callerType on an ActivityItemRealmObject through one mutable property reference;
 * set casts to a non-null String, so null or a non-String value throws instead of being stored.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure10 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "callerType", "getCallerType()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).callerType

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).callerType = value as String
    }
}
