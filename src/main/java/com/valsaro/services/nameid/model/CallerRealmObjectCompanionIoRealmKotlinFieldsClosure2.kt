/*
 * Reads and writes CallerRealmObject.e164Number through a mutable property reference, taking the
 * receiver as Any?.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure2 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "e164Number", "getE164Number()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).e164Number

    /**
     * Throws when the receiver is not a CallerRealmObject, or when the value is null or not a
     * String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).e164Number = value as String
    }
}
