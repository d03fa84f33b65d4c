/*
 * Resolves a BeaconBuilderProvider on demand as a no-argument function: every invoke picks a Koin
 * scope from the component and fetches the provider there, forwarding the qualifier and parameter
 * definition unchanged.
 */
package com.valsaro.services.nameid.ui.search

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NameIDSearchPresenterSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> BeaconBuilderProvider {

    override fun invoke(): BeaconBuilderProvider {
        // Scoped components resolve from their own scope, others from the root scope
        val koin = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        // The lookup runs on every call, so a missing definition fails only when invoked, not at
        // construction.
        return koin.get(BeaconBuilderProvider::class, qualifier, function)

    }
}
