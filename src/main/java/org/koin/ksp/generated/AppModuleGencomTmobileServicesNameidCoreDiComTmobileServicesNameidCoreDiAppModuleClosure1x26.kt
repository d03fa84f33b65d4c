/*
 * Supplies a GetEventSummaryItemsForSearchUseCase built on the EventSummaryItemDao found in the
 * calling Koin scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetEventSummaryItemsForSearchUseCase
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x26 :
    Function2<Scope, ParametersHolder, GetEventSummaryItemsForSearchUseCase> {
    /**
     * The lookup is unqualified. If no definition matches, Koin throws before the use case is
     * constructed.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetEventSummaryItemsForSearchUseCase = GetEventSummaryItemsForSearchUseCase(
    		p1.get<EventSummaryItemDao>(),
    )
}
