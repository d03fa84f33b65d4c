/*
 * Builds an RNLSearchViewModel from two scope lookups: a use case that provides a flow of filtered
 * activity items and a use case that performs a lookup. Neither lookup uses a qualifier or runtime
 * parameters.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsFlowUseCase
import com.valsaro.services.nameid.domain.usecase.rnl.PerformLookupUseCase
import com.valsaro.services.nameid.mainflow.rnl.search.RNLSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x59 :
    (Scope, ParametersHolder) -> RNLSearchViewModel {
  /**
   * The filtered-items use case goes in first and the lookup use case second, in positional order.
   * Runtime parameters given by the caller are ignored.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RNLSearchViewModel =
      RNLSearchViewModel(
          scope.get<GetFilteredActivityItemsFlowUseCase>(GetFilteredActivityItemsFlowUseCase::class, null, null),
          scope.get<PerformLookupUseCase>(PerformLookupUseCase::class, null, null))
}
