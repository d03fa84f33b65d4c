/*
 * Gives mutable property access to CallerRealmObject.date, a RealmInstant, for a receiver typed
 * Any?.
 */
package com.valsaro.services.nameid.model

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure9 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "date", "getDate()Lio/realm/kotlin/types/RealmInstant;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).date

    /**
     * Only a non-null RealmInstant is accepted; any other value makes the cast throw before
     * assignment.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).date = value as RealmInstant
    }
}
