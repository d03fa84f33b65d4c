/*
 * Supplies a new SortPNBListUseCase from its no-argument constructor; nothing is read from the
 * scope, and the ParametersHolder is ignored.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.usecase.manage.SortPNBListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x40 :
    Function2<Scope, ParametersHolder, SortPNBListUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SortPNBListUseCase =
      SortPNBListUseCase()
}
