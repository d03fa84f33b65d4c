/*
 * Gives mutable property access to the Boolean CallerRealmObject.isEmail, whose getter is isEmail
 * rather than a get-prefixed name.
 */
package com.valsaro.services.nameid.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CallerRealmObjectCompanionIoRealmKotlinFieldsClosure5 : MutablePropertyReference1Impl(
    CallerRealmObject::class.java, "isEmail", "isEmail()Z", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as CallerRealmObject).isEmail

    /**
     * Boxed Booleans only; a null or any other type makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as CallerRealmObject).isEmail = value as Boolean
    }
}
