/*
 * Builds a GetFilteredActivityItemsFlowUseCase for Koin, passing it the CallLogRepository that the
 * calling scope resolves.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x16 : Function2<Scope, ParametersHolder,
    GetFilteredActivityItemsFlowUseCase> {
  /**
   * The repository is resolved by type alone, so it must be registered without a qualifier, or
   * Koin throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetFilteredActivityItemsFlowUseCase =
    GetFilteredActivityItemsFlowUseCase(scope.get<CallLogRepository>())
}
