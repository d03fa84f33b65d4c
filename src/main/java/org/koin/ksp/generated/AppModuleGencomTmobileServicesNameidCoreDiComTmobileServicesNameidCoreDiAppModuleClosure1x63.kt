/*
 * Builds an ActivitySearchViewModel for Koin by resolving its filtered-activity-items use case
 * from the given scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetFilteredActivityItemsFlowUseCase
import com.valsaro.services.nameid.ui.search.activitysearch.ActivitySearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x63 :
    Function2<Scope, ParametersHolder, ActivitySearchViewModel> {
    /**
     * The use case is fetched on every invoke and is not stored in this object, so the scope
     * passed in decides which instance the view model receives.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivitySearchViewModel =
        ActivitySearchViewModel(
            getFilteredActivityItemsFlowUseCase = scope.get<GetFilteredActivityItemsFlowUseCase>()
        )
}
