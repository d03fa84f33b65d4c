/*
 * Gets and sets bucketId on an ActivityItemRealmObject; set takes any Number and calls toInt(), so
 * a Short 7 and a Long 7 both store 7.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure9 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "bucketId", "getBucketId()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).bucketId

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).bucketId = (value as Number).toInt()
    }
}
