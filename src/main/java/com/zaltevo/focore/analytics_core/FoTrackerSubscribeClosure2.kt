/*
 * Exposes FoTracker.filterEvents as a callable function reference. The reference carries
 * reflection metadata: the name, the owning class and the JVM method descriptor.
 */
package com.zaltevo.focore.analytics_core

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class FoTrackerSubscribeClosure2 :
    FunctionReference(0), (Any?) -> Any? {
    override
    val name: String get() = "filterEvents"
    override
    fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(FoTracker::class.java)
    override
    fun getSignature(): String = "filterEvents(Lcom/zaltevo/focore/analytics_core/FoEvent;)Z"

    override fun invoke(p1: Any?): Any? {
        // Casts the bound receiver and the argument. A wrong type throws ClassCastException, and
        // the Boolean result is returned boxed.
        return (receiver as FoTracker<Any>).filterEvents(p1 as FoEvent)
    }
}
