/*
 * Reads and writes CallerRealmObject.id, exactly as
 * CallerRealmObjectCompanionIoRealmKotlinFieldsClosure does, through a mutable property reference.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinPrimaryKeyClosure : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "id", "getId()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).id

    /**
     * Throws unless the receiver is a CallerRealmObject and the value is a non-null String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).id = value as String
    }
}
