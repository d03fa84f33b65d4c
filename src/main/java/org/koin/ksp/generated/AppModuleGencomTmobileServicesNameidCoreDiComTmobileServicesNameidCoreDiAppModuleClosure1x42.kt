/*
 * Resolves the unqualified CallerSettingsRepository from the scope and wraps it in a
 * GetAllCallerSettingsUseCase; the ParametersHolder is ignored, so callers cannot pass arguments
 * in, and a missing repository definition makes the lookup throw.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.usecase.pnb.GetAllCallerSettingsUseCase
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x42 :
    Function2<Scope, ParametersHolder, GetAllCallerSettingsUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllCallerSettingsUseCase =
      GetAllCallerSettingsUseCase(scope.get<CallerSettingsRepository>(CallerSettingsRepository::class, null, null))
}
