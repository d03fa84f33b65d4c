/*
 * Exposes the nullable callerId string of MessageSettingRealmObject as a mutable property
 * reference, reachable through the callerIdProperty singleton.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure6 : MutablePropertyReference1Impl(MessageSettingRealmObject::class.java, "callerId", "getCallerId()Ljava/lang/String;", 0) {

    companion object {
        val callerIdProperty = MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure6()
    }

    override fun get(receiver: Any?): Any? = (receiver as MessageSettingRealmObject).callerId

    /**
     * Null passes the String? cast and clears callerId, while values of other types fail.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MessageSettingRealmObject).callerId = value as String?
    }
}
