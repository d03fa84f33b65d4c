/*
 * Builds a GetAllCheckNameUseCase for Koin by resolving the CheckNameDao visible from the calling
 * scope and passing it to the constructor.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.GetAllCheckNameUseCase
import com.valsaro.services.nameid.core.repository.checkname.CheckNameDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x10 : Function2<Scope, ParametersHolder, GetAllCheckNameUseCase> {
  /**
   * Koin throws here if no CheckNameDao definition can be resolved.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllCheckNameUseCase =
    GetAllCheckNameUseCase(scope.get<CheckNameDao>())
}
