/*
 * Property reference for the fromMigration field of CallerSettingRealmObject: get reads the
 * Boolean, and set requires a non-null Boolean, so a null or non-Boolean value fails the cast.
 */
package com.valsaro.services.nameid.core.database.callersetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerSettingRealmObjectCompanionIoRealmKotlinFieldsClosure7 : MutablePropertyReference1Impl(
    CallerSettingRealmObject::class.java,
    "fromMigration",
    "getFromMigration()Z",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerSettingRealmObject).fromMigration

    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerSettingRealmObject).fromMigration = value as Boolean
    }
}
