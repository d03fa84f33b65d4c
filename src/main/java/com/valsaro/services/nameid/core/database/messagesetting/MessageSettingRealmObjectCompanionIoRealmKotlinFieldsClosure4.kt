/*
 * Exposes the Boolean pending flag of MessageSettingRealmObject as a mutable property reference
 * with get and set.
 */
package com.valsaro.services.nameid.core.database.messagesetting

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure4 : MutablePropertyReference1Impl(MessageSettingRealmObject::class.java, "pending", "getPending()Z", 0) {

    companion object {
        val pendingProperty = MessageSettingRealmObjectCompanionIoRealmKotlinFieldsClosure4()
    }

    override fun get(receiver: Any?): Any? = (receiver as MessageSettingRealmObject).pending

    /**
     * The cast is to non-null Boolean, so passing null fails instead of storing false.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as MessageSettingRealmObject).pending = value as Boolean
    }
}
