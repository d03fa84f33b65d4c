/*
 * Supplies a Beacon220Builder for Koin as a function of a scope and parameters, with no
 * dependencies of its own.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.Beacon220Builder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x53 :
    (Scope, ParametersHolder) -> Beacon220Builder {
  /**
   * Scope and parameters are ignored, so each call yields a new builder built by the no-argument
   * constructor.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Beacon220Builder =
      Beacon220Builder()
}
