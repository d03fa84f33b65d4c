/*
 * Builds a GetActivityItemsForNumberUseCase for Koin, wiring in the CallLogRepository resolved
 * from the calling scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsForNumberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x14 : Function2<Scope, ParametersHolder, GetActivityItemsForNumberUseCase>
    {
  /**
   * Resolution goes through the given scope, so the repository comes from whatever that scope and
   * its parents can see.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetActivityItemsForNumberUseCase =
    GetActivityItemsForNumberUseCase(scope.get<CallLogRepository>())
}
