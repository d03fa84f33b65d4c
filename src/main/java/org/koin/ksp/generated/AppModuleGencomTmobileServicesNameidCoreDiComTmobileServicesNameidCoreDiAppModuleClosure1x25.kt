/*
 * Supplies a GetActivityItemsForSearchUseCase whose only dependency is the ActivityDao resolved
 * from the Koin scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForSearchUseCase
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x25 :
    Function2<Scope, ParametersHolder, GetActivityItemsForSearchUseCase> {
    /**
     * The ActivityDao is resolved by type alone, so it comes from the same definition the
     * manage-search use case uses.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetActivityItemsForSearchUseCase = GetActivityItemsForSearchUseCase(
    		p1.get<ActivityDao>(),
    )
}
