/*
 * Exposes FoTracker.logEvent as a callable function reference. The reference carries its name,
 * owning class and JVM method descriptor for reflection.
 */
package com.zaltevo.focore.analytics_core

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class FoTrackerSubscribeClosure4 :
    FunctionReference(0), (Any?) -> Any? {
    override
    val name: String get() = "logEvent"
    override
    fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(FoTracker::class.java)
    override
    fun getSignature(): String = "logEvent(Ljava/lang/Object;)V"

    override fun invoke(p1: Any?): Any? {
        // The argument is passed uncast, so any value, including null, reaches logEvent; Unit is
        // returned.
        return (receiver as FoTracker<Any?>).logEvent(p1)
    }
}
