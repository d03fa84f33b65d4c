/*
 * Builds a GetFilteredActivityItemsUseCase for Koin from the CallLogRepository resolved in the
 * calling scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x17 : Function2<Scope, ParametersHolder,
    GetFilteredActivityItemsUseCase> {
  /**
   * Koin throws if no unqualified CallLogRepository definition is reachable from the scope passed
   * in.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetFilteredActivityItemsUseCase =
    GetFilteredActivityItemsUseCase(scope.get<CallLogRepository>())
}
