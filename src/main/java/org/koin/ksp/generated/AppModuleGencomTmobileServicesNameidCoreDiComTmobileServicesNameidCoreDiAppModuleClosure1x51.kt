/*
 * Supplies an AnalyticsWrapper for Koin as a function of a scope and parameters; it resolves no
 * dependencies.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.utility.AnalyticsWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x51 :
    (Scope, ParametersHolder) -> AnalyticsWrapper {
  /**
   * Both the scope and the parameters holder go unused here; every invocation constructs a new
   * AnalyticsWrapper.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsWrapper =
      AnalyticsWrapper()
}
