/*
 * Builds a GetActivityItemsUseCase for Koin from the CallLogRepository resolved in the calling
 * scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x15 : Function2<Scope, ParametersHolder, GetActivityItemsUseCase> {
  /**
   * Koin throws instead of returning if no CallLogRepository definition is reachable from this
   * scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetActivityItemsUseCase =
    GetActivityItemsUseCase(scope.get<CallLogRepository>())
}
