/*
 * Provides a mutable property reference to customerStatus on AccountFeaturesRealmObject, reading
 * and writing it through untyped get and set.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure4 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "customerStatus",
    "getCustomerStatus()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).customerStatus
    }

    /**
     * The value cast is non-null, so passing null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).customerStatus = (value as String)
    }
}
