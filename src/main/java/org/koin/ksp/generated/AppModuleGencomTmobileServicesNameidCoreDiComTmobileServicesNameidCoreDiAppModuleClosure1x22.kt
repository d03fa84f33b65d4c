/*
 * Supplies a DeleteEventSummaryUseCase wired to the scope's EventSummaryRepository.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x22 :
    Function2<Scope, ParametersHolder, DeleteEventSummaryUseCase> {
    /**
     * The lookup uses the repository type with no qualifier. Whichever implementation is bound to
     * that type is what the use case receives.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DeleteEventSummaryUseCase = DeleteEventSummaryUseCase(
    		p1.get<EventSummaryRepository>(),
    )
}
