/*
 * Builds a GetActivityItemsForManageSearchUseCase from two DAOs and a dispatcher taken from a Koin
 * scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.search.GetActivityItemsForManageSearchUseCase
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x24 :
    Function2<Scope, ParametersHolder, GetActivityItemsForManageSearchUseCase> {
    /**
     * Unlike the backgroundDispatcher lookups for other use cases, this dispatcher lookup has no
     * qualifier. Koin therefore uses the unnamed CoroutineDispatcher definition, or throws if none
     * exists.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetActivityItemsForManageSearchUseCase = GetActivityItemsForManageSearchUseCase(
    		p1.get<ActivityDao>(),
    		p1.get<CallerSettingDao>(),
    		p1.get<CoroutineDispatcher>(),
    )
}
