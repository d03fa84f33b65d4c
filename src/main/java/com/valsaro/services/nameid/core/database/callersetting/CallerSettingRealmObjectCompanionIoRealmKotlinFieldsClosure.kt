/*
 * Property reference for the e164Number field of CallerSettingRealmObject: get casts the receiver
 * and reads the field, set casts it and writes the value, and null is accepted.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "e164Number",
    "getE164Number()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).e164Number

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).e164Number = value as String?
    }
}
