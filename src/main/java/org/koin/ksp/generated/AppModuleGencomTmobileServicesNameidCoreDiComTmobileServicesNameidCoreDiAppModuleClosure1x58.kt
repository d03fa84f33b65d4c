/*
 * Assembles a ManageSearchViewModel from four use cases pulled from the calling Koin scope. Two of
 * them read caller and message settings, and two fetch activity items and event summaries for
 * search. Each lookup passes no qualifier and no parameters, so every dependency must have an
 * unqualified definition, or resolution fails when the view model is created.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import com.valsaro.services.nameid.mainflow.manage.search.ManageSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x58 :
    (Scope, ParametersHolder) -> ManageSearchViewModel {
  /**
   * The arguments are passed by position. Their order (caller settings, message settings, activity
   * items, event summaries) must match the constructor's parameter order. The parameters holder is
   * not forwarded to any lookup.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ManageSearchViewModel =
      ManageSearchViewModel(
          scope.get<GetAllCallerSettingsUseCase>(GetAllCallerSettingsUseCase::class, null, null),
          scope.get<GetAllMessageSettingsUseCase>(GetAllMessageSettingsUseCase::class, null, null),
          scope.get<GetActivityItemsForSearchUseCase>(GetActivityItemsForSearchUseCase::class, null, null),
          scope.get<GetEventSummaryItemsForSearchUseCase>(GetEventSummaryItemsForSearchUseCase::class, null, null))
}
