/*
 * Property reference for the state field of CallerSettingRealmObject: get reads the Int, and set
 * accepts any Number and narrows it with toInt, so a Double such as 2.7 becomes 2.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure6 : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "state",
    "getState()I",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).state

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).state = (value as Number).toInt()
    }
}
