/*
 * Gets and sets the unread flag on an ActivityItemRealmObject through one mutable property
 * reference; set needs a non-null Boolean and throws on null or any other type.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure5 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "unread", "getUnread()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).unread

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).unread = value as Boolean
    }
}
