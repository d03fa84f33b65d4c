/*
 * Exposes AccountFeaturesRealmObject.customerId as a mutable property reference, letting callers
 * read and write it without knowing the concrete type.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "customerId",
    "getCustomerId()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).customerId
    }

    /**
     * Null or non-String values fail the cast and throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).customerId = (value as String)
    }
}
