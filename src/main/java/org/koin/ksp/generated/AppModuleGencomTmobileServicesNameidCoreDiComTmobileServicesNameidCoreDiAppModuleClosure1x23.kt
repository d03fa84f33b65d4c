/*
 * Supplies a GetEventSummaryItemsUseCase built from the EventSummaryItemDao in the calling Koin
 * scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.GetEventSummaryItemsUseCase
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x23 :
    Function2<Scope, ParametersHolder, GetEventSummaryItemsUseCase> {
    /**
     * The check and search event-summary use cases make the same unqualified DAO lookup, so all
     * three resolve the same definition.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetEventSummaryItemsUseCase = GetEventSummaryItemsUseCase(
    		p1.get<EventSummaryItemDao>(),
    )
}
