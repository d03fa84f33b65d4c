/*
 * Wraps AccountFeaturesRealmObject.features in a mutable property reference whose get and set take
 * untyped receivers and values.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure10 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "features",
    "getFeatures()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).features
    }

    /**
     * Receiver and value are cast unchecked, so a wrong type or a null value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).features = (value as String)
    }
}
