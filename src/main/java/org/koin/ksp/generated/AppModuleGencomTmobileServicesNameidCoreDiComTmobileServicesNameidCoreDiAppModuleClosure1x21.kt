/*
 * Supplies a CheckForEventSummaryItemUseCase to Koin, built around the EventSummaryItemDao that
 * the calling scope resolves.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.CheckForEventSummaryItemUseCase
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x21 :
    Function2<Scope, ParametersHolder, CheckForEventSummaryItemUseCase> {
    /**
     * The DAO is looked up by type alone. If no definition matches, Koin throws rather than
     * passing null to the constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckForEventSummaryItemUseCase = CheckForEventSummaryItemUseCase(
    		p1.get<EventSummaryItemDao>(),
    )
}
