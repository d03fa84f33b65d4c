/*
 * Gets and sets date, a nullable RealmInstant, on an ActivityItemRealmObject through one mutable
 * property reference; set stores null as it is, but throws when given another time type such as
 * Date.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure3 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "date", "getDate()Lio/realm/kotlin/types/RealmInstant;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).date

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).date = value as RealmInstant?
    }
}
