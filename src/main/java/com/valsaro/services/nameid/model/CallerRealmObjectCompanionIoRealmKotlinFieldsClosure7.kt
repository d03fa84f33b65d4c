/*
 * Gives mutable property access to the Boolean CallerRealmObject.nameSuppressed, casting the
 * untyped receiver first.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure7 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "nameSuppressed", "getNameSuppressed()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).nameSuppressed

    /**
     * A null or non-Boolean value makes the cast throw, so nothing is assigned.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).nameSuppressed = value as Boolean
    }
}
