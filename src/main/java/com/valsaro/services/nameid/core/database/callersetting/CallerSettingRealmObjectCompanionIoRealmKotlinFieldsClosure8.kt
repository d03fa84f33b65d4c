/*
 * Property reference for the callerId field of CallerSettingRealmObject: get casts the receiver
 * and reads the field, set casts it and writes the value, and null is accepted.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure8 : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "callerId",
    "getCallerId()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).callerId

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).callerId = value as String?
    }
}
