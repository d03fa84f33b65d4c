/*
 * Gets and sets the nullable id String of an ActivityItemRealmObject through one mutable property
 * reference; set passes null through, but a non-String value fails the cast.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure2 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).id

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).id = value as String?
    }
}
