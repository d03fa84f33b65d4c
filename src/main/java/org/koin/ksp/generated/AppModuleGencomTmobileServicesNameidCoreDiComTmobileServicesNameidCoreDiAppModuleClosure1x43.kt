/*
 * Builds a GetAllMessageSettingsUseCase by handing it the MessageSettingDao itself, resolved from
 * the scope without a qualifier; the ParametersHolder passed by Koin is not read.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x43 :
    Function2<Scope, ParametersHolder, GetAllMessageSettingsUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetAllMessageSettingsUseCase =
      GetAllMessageSettingsUseCase(scope.get<MessageSettingDao>(MessageSettingDao::class, null, null))
}
