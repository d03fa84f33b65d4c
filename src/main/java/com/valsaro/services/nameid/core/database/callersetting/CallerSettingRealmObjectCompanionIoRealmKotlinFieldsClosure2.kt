/*
 * Property reference for the action field of CallerSettingRealmObject: get reads the Int, and set
 * accepts any Number and narrows it with toInt, so a Long is truncated.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure2 : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "action",
    "getAction()I",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).action

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).action = (value as Number).toInt()
    }
}
