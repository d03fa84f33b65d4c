/*
 * Exposes FoTracker.transformEvent as a callable function reference. The reference carries its
 * name, owning class and JVM method descriptor for reflection.
 */
package com.zaltevo.focore.analytics_core

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class FoTrackerSubscribeClosure3 :
    FunctionReference(0), (Any?) -> Any? {
    override
    val name: String get() = "transformEvent"
    override
    fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(FoTracker::class.java)
    override
    fun getSignature(): String =
        "transformEvent(Lcom/zaltevo/focore/analytics_core/FoEvent;)Ljava/lang/Object;"

    override fun invoke(p1: Any?): Any? {
        // Both casts throw ClassCastException on a wrong type; whatever the tracker produces is
        // returned unchanged.
        return (receiver as FoTracker<Any>).transformEvent(p1 as FoEvent)
    }
}
