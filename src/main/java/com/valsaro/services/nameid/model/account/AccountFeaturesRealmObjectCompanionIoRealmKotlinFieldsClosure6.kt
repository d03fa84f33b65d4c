/*
 * Lets callers get and set upgradeEligible on an AccountFeaturesRealmObject through a mutable
 * property reference with untyped arguments.
 */
package com.valsaro.services.nameid.model.account

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AccountFeaturesRealmObjectCompanionIoRealmKotlinFieldsClosure6 : MutablePropertyReference1Impl(
    AccountFeaturesRealmObject::class.java,
    "upgradeEligible",
    "getUpgradeEligible()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AccountFeaturesRealmObject).upgradeEligible
    }

    /**
     * Only a boxed Boolean is accepted; a null value or any other type throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as AccountFeaturesRealmObject).upgradeEligible = (value as Boolean)
    }
}
