/*
 * Gets and sets isEmail on an ActivityItemRealmObject; the getter signature uses the isEmail()
 * form rather than getIsEmail(), and set throws unless it is given a non-null Boolean.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure6 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "isEmail", "isEmail()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).isEmail

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).isEmail = value as Boolean
    }
}
