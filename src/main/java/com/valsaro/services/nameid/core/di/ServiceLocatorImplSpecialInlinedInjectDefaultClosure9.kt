/*
 * Resolves NeotronCallLogService through Koin each time this no-argument function runs. The scope
 * is chosen from the captured component, and the captured qualifier and parameter factory are
 * forwarded.
 */
package com.valsaro.services.nameid.core.di

import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ServiceLocatorImplSpecialInlinedInjectDefaultClosure9(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NeotronCallLogService {
    override fun invoke(): NeotronCallLogService {
        // Scoped components resolve from their own scope, everything else from the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Repeated calls go back to Koin each time, because nothing is cached in this object.
        return scope.get(NeotronCallLogService::class, qualifier, parameters)
    }
}
