/*
 * Builds a GetPagedActivityItemsUseCase for Koin, supplying the CallLogRepository resolved from
 * the calling scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetPagedActivityItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x18 : Function2<Scope, ParametersHolder, GetPagedActivityItemsUseCase>
    {
  /**
   * The repository is resolved each time this runs, and Koin throws if no definition of it is
   * found.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetPagedActivityItemsUseCase =
    GetPagedActivityItemsUseCase(scope.get<CallLogRepository>())
}
