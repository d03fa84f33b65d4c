/*
 * Exposes the Boolean isPAH of AccountFeaturesRealmObject as a mutable property reference; its JVM
 * getter keeps the is-prefixed name.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure5 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "isPAH",
    "isPAH()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).isPAH
    }

    /**
     * A null value fails the Boolean cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).isPAH = (value as Boolean)
    }
}
