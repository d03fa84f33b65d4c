/*
 * Binds the Int property customerType of AccountFeaturesRealmObject to a mutable property
 * reference.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure3 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "customerType",
    "getCustomerType()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).customerType
    }

    /**
     * Any Number is narrowed with toInt, so 7L stores 7, but 4294967297L keeps only its low 32
     * bits and stores 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).customerType = (value as Number).toInt()
    }
}
