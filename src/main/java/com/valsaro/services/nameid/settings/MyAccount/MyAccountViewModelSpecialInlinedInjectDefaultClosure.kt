/*
 * Supplies a BeaconBuilderProvider on demand and looks it up in Koin on every invoke, using the
 * stored qualifier and the optional parameters factory.
 */
package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [BeaconBuilderProvider] from the component's own scope, or from the root scope otherwise.
 */
class MyAccountViewModelSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> BeaconBuilderProvider {
    /**
     * A null qualifier or function is passed unchanged to Koin's get, which then resolves the
     * unqualified definition without parameters.
     */
    override fun invoke(): BeaconBuilderProvider =
        (if (component is KoinScopeComponent)
            (component as KoinScopeComponent).scope
        else
            component.getKoin().scopeRegistry.rootScope)
            .get(BeaconBuilderProvider::class, qualifier, function)
}
