/*
 * Resolves a BeaconBuilderProvider from Koin each time it is invoked. The component chooses which
 * scope is used, and the optional qualifier and parameter factory are passed along unchanged.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.jetbrains.annotations.NotNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DeleteAllViewModelSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<BeaconBuilderProvider> {
    @NotNull
    override fun invoke(): BeaconBuilderProvider {
        // Scoped components resolve from their own scope, others from the root scope
        val scope: Scope = if (this.component is KoinScopeComponent) {
            (component as KoinScopeComponent).scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Nothing is cached here, so repeated invokes repeat the lookup; Koin's get throws if no
        // matching definition exists.
        return scope.get(BeaconBuilderProvider::class, qualifier, parameters)
    }
}
