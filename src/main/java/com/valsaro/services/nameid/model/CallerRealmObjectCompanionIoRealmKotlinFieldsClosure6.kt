/*
 * Reads and writes the Boolean CallerRealmObject.categorySuppressed through a mutable property
 * reference that takes its receiver as Any?.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure6 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "categorySuppressed", "getCategorySuppressed()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).categorySuppressed

    /**
     * Throws unless the value is a non-null Boolean and the receiver a CallerRealmObject.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).categorySuppressed = value as Boolean
    }
}
