/*
 * Looks up a BeaconBuilderProvider in Koin each time it is invoked, passing the optional qualifier
 * and parameters along with the request.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ManageAddSearchViewModelSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) :
        Function0<Any> {

    override fun invoke(): Any {
        // A KoinScopeComponent is resolved against its own scope, and any other component against
        // the Koin root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // The declared return type is Any, so callers must cast the result to
        // BeaconBuilderProvider.
        return scope.get(BeaconBuilderProvider::class, qualifier, function)
    }
}
