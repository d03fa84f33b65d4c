/*
 * Reads and writes CallerRealmObject.carrierName through a mutable property reference whose
 * receiver is typed Any?.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure10 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "carrierName", "getCarrierName()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).carrierName

    /**
     * Throws if the receiver is not a CallerRealmObject, or if the value is null or not a String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).carrierName = value as String
    }
}
