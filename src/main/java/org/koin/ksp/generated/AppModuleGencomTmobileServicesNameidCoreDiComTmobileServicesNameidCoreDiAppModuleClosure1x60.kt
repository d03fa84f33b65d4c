/*
 * Assembles a ManageViewModel from five use cases resolved from the calling Koin scope. They cover
 * caller and message settings, activity items, event summary items, and sorting of the PNB list.
 * It overlaps with the search view model on the two settings use cases, but it takes unfiltered
 * activity and summary use cases and adds the sort step.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.domain.usecase.manage.SortPNBListUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllCallerSettingsUseCase
import com.valsaro.services.nameid.domain.usecase.pnb.GetAllMessageSettingsUseCase
import com.valsaro.services.nameid.manage.ManageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x60 :
    (Scope, ParametersHolder) -> ManageViewModel {
  /**
   * The five lookups are passed by position, in the order caller settings, message settings,
   * activity items, event summaries, then sorting. That order must match the constructor. None of
   * them uses a qualifier or the parameters holder, so a missing unqualified definition for any of
   * them stops construction.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ManageViewModel =
      ManageViewModel(
          scope.get<GetAllCallerSettingsUseCase>(GetAllCallerSettingsUseCase::class, null, null),
          scope.get<GetAllMessageSettingsUseCase>(GetAllMessageSettingsUseCase::class, null, null),
          scope.get<GetActivityItemsUseCase>(GetActivityItemsUseCase::class, null, null),
          scope.get<GetEventSummaryItemsUseCase>(GetEventSummaryItemsUseCase::class, null, null),
          scope.get<SortPNBListUseCase>(SortPNBListUseCase::class, null, null))
}
