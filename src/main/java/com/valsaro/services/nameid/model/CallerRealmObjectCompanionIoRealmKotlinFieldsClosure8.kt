/*
 * Reads and writes the Int CallerRealmObject.bucketId through a mutable property reference.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure8 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "bucketId", "getBucketId()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).bucketId

    /**
     * Accepts any Number and narrows it with toInt, so a Long 4294967297 is stored as 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).bucketId = (value as Number).toInt()
    }
}
