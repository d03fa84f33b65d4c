/*
 * Exposes the nullable preferenceId string of MessageSettingRealmObject as a mutable property
 * reference, whose companion holds one shared instance for reuse.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure3 : MutablePropertyReference1Impl(MessageSettingRealmObject::class.java, "preferenceId", "getPreferenceId()Ljava/lang/String;", 0) {

    companion object {
        val preferenceIdProperty = MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure3()
    }

    /**
     * Reads go straight to the receiver, so a receiver of another type throws ClassCastException
     * instead of returning null.
     */
    override fun get(receiver: Any?): Any? = (receiver as MessageSettingRealmObject).preferenceId

    override fun set(receiver: Any?, value: Any?) {
        (receiver as MessageSettingRealmObject).preferenceId = value as String?
    }
}
