/*
 * Property reference for the pending field of CallerSettingRealmObject: get reads the Boolean, and
 * set requires a non-null Boolean, so a null or non-Boolean value fails the cast.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure4 : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "pending",
    "getPending()Z",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).pending

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).pending = value as Boolean
    }
}
