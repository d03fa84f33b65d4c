/*
 * Gives get and set access to the lastUpdated timestamp of AccountFeaturesRealmObject through a
 * mutable property reference.
 */
package com.valsaro.services.nameid.model.account

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure2 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "lastUpdated",
    "getLastUpdated()Lio/realm/kotlin/types/RealmInstant;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).lastUpdated
    }

    /**
     * Only a non-null RealmInstant is accepted; any other value, such as a java.util.Date, fails
     * the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).lastUpdated = (value as RealmInstant)
    }
}
