/*
 * Exposes the integer state property of MessageSettingRealmObject as a mutable property reference,
 * and its descriptor names a getter that returns an int.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure5 : MutablePropertyReference1Impl(MessageSettingRealmObject::class.java, "state", "getState()I", 0) {

    companion object {
        val stateProperty = MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure5()
    }

    override fun get(receiver: Any?): Any? = (receiver as MessageSettingRealmObject).state

    /**
     * As with action, any Number is truncated by toInt, so 2.7 becomes 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MessageSettingRealmObject).state = (value as Number).toInt()
    }
}
