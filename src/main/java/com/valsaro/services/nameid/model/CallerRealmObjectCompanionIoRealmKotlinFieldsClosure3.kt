/*
 * Gives mutable property access to CallerRealmObject.name for a receiver passed in as Any?.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure3 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "name", "getName()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).name

    /**
     * Throws unless the receiver is a CallerRealmObject and the value is a non-null String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).name = value as String
    }
}
