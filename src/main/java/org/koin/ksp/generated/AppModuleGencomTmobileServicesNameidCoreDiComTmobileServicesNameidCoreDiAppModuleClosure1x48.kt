/*
 * Returns a new EngageAppWrapper from its no-argument constructor, drawing nothing from the scope
 * and ignoring the ParametersHolder.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.repository.vbc.EngageAppWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x48 :
    Function2<Scope, ParametersHolder, EngageAppWrapper> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): EngageAppWrapper =
      EngageAppWrapper()
}
