/*
 * Gives mutable property access to CallerRealmObject.lineType, casting the untyped receiver before
 * each read or write.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure11 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "lineType", "getLineType()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).lineType

    /**
     * Only a non-null String value is accepted; anything else makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).lineType = value as String
    }
}
