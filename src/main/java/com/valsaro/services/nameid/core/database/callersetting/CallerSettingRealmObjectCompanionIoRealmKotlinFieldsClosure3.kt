/*
 * Property reference for the preferenceId field of CallerSettingRealmObject: get casts the
 * receiver and reads the field, set casts it and writes the value, and null is accepted.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure3 : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "preferenceId",
    "getPreferenceId()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).preferenceId

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).preferenceId = value as String?
    }
}
