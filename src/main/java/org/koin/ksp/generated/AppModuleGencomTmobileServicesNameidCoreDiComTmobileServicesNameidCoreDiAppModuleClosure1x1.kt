/*
 * Supplies a BeaconBuilderProvider to Koin as a definition function, using its no-argument
 * constructor and looking nothing up in the scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x1 : Function2<Scope, ParametersHolder, BeaconBuilderProvider> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BeaconBuilderProvider =
    BeaconBuilderProvider()
}
