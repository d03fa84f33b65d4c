/*
 * Reads and writes the isPendingError flag of AccountFeaturesRealmObject through a mutable
 * property reference keyed by its property name.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure8 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "isPendingError",
    "isPendingError()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).isPendingError
    }

    /**
     * Both casts throw on a mismatched type or on null.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).isPendingError = (value as Boolean)
    }
}
