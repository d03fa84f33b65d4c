/*
 * Provides a RefreshActivityItemsUseCase that holds a NeotronRepository, an AnalyticsWrapper and
 * an EventManager, all resolved by type from the requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.usecase.activity.RefreshActivityItemsUseCase

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x38 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.domain.usecase.activity.RefreshActivityItemsUseCase> {
  /**
   * NeotronRepository is requested by that exact type, so the scope must expose a definition under
   * it. The lookups run in argument order, and a missing one throws before construction.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.domain.usecase.activity.RefreshActivityItemsUseCase =
      RefreshActivityItemsUseCase(
    p1.get<com.valsaro.services.nameid.domain.usecase.NeotronRepository>(
    ),
    p1.get<com.valsaro.services.nameid.utility.AnalyticsWrapper>(
    ),
    p1.get<com.valsaro.services.nameid.utility.EventManager>(
    ),
  )
}
