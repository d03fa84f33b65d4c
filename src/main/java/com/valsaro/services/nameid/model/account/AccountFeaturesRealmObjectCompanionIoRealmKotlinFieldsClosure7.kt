/*
 * Wraps the Boolean isPending flag of AccountFeaturesRealmObject in a mutable property reference
 * for reads and writes by name.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure7 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "isPending",
    "isPending()Z",
    0
) {
    /**
     * Returns the flag boxed as a Boolean object.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).isPending
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).isPending = (value as Boolean)
    }
}
