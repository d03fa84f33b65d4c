/*
 * Gets and sets e164Number on an ActivityItemRealmObject through one mutable property reference;
 * set casts to a non-null String, so a null number or a non-String value throws instead of being
 * stored.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure8 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "e164Number", "getE164Number()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).e164Number

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).e164Number = value as String
    }
}
