/*
 * Gets and sets callerName on an ActivityItemRealmObject through one mutable property reference;
 * both the receiver and the value are cast without checks, so a wrong type or a null value throws.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure11 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "callerName", "getCallerName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).callerName

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).callerName = value as String
    }
}
