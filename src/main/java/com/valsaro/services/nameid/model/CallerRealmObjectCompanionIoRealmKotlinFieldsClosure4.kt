/*
 * Reads and writes CallerRealmObject.numberAsInput through a mutable property reference, casting
 * the untyped receiver on each call.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure4 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "numberAsInput", "getNumberAsInput()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).numberAsInput

    /**
     * A value that is null or not a String makes the cast throw, so nothing is assigned.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).numberAsInput = value as String
    }
}
