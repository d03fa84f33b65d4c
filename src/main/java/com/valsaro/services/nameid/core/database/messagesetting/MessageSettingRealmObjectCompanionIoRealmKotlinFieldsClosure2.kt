/*
 * Exposes the integer action property of MessageSettingRealmObject as a mutable property
 * reference, backed by one shared instance in the companion.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure2 : MutablePropertyReference1Impl(MessageSettingRealmObject::class.java, "action", "getAction()I", 0) {

    companion object {
        val actionProperty = MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure2()
    }

    override fun get(receiver: Any?): Any? = (receiver as MessageSettingRealmObject).action

    /**
     * Any Number is narrowed with toInt, so 3L or 3.9 both store 3, and null fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MessageSettingRealmObject).action = (value as Number).toInt()
    }
}
