/*
 * Exposes forceBasicUser on AccountFeaturesRealmObject as a mutable property reference whose
 * getter descriptor names getForceBasicUser returning a JVM boolean.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure9 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "forceBasicUser",
    "getForceBasicUser()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).forceBasicUser
    }

    /**
     * Null or non-Boolean values fail the cast and throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).forceBasicUser = (value as Boolean)
    }
}
