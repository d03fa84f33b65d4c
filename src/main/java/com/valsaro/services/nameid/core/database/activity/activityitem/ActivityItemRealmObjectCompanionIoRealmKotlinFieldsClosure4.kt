/*
 * Gets and sets the Int type field of an ActivityItemRealmObject; set accepts any Number and
 * narrows it with toInt(), so a Double 2.9 is stored as 2.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure4 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "type", "getType()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).type

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).type = (value as Number).toInt()
    }
}
