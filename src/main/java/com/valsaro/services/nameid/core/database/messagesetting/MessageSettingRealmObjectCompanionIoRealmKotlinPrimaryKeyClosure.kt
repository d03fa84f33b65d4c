/*
 * Gives a second mutable property reference over e164Number, held apart as the primary-key
 * reference, which reads and writes the same field as the fields reference.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class MessageSettingRealmObjectCompanionIoRealmKotlinPrimaryKeyClosure : MutablePropertyReference1Impl(MessageSettingRealmObject::class.java, "e164Number", "getE164Number()Ljava/lang/String;", 0) {

    companion object {
        val e164NumberPrimaryKeyProperty = MessageSettingRealmObjectCompanionIoRealmKotlinPrimaryKeyClosure()
    }

    override fun get(receiver: Any?): Any? = (receiver as MessageSettingRealmObject).e164Number

    /**
     * Writing through this reference replaces e164Number itself, so setting null stores null
     * there.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MessageSettingRealmObject).e164Number = value as String?
    }
}
