/*
 * Wraps a deferred Koin lookup of BeaconBuilderProvider as a no-argument function, holding the
 * component, optional qualifier and optional parameters until invoke is called.
 */
package com.valsaro.services.nameid.ui.search

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the BeaconBuilderProvider from the component's own scope, or from the root scope otherwise
class NameIDSearchAdapterSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BeaconBuilderProvider {

    /**
     * Performs the lookup on every call. Whether the same instance comes back depends on how the
     * definition is registered.
     */
    override fun invoke(): BeaconBuilderProvider {
        return (if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }).get(BeaconBuilderProvider::class, qualifier, parameters)
    }
}
