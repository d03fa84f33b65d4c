/*
 * Defers the lookup of NeotronLookupService. Holding this function costs nothing, and each invoke
 * asks the scope derived from the stored component for the service by class, qualifier and
 * parameters.
 */
package com.valsaro.services.nameid.core.di

import com.zaltevo.focore.remote_neotron.services.NeotronLookupService

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ServiceLocatorImplSpecialInlinedInjectDefaultClosure8(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NeotronLookupService {
    override fun invoke(): NeotronLookupService {
        // Scoped components resolve from their own scope, everything else from the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Koin raises an exception here if the scope lacks a matching definition.
        return scope.get(NeotronLookupService::class, qualifier, parameters)
    }
}
