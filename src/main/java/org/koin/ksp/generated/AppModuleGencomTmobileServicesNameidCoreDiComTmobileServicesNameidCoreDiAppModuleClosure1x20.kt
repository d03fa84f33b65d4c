/*
 * Creates a SetAllActivityReadUseCase by resolving a call-log repository, a dispatcher and a
 * coroutine scope from the Koin scope it is given.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.SetAllActivityReadUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x20 :
    Function2<Scope, ParametersHolder, SetAllActivityReadUseCase> {
    /**
     * The names backgroundDispatcher and applicationScope select specific registrations. Without a
     * qualifier, Koin would look for an unnamed CoroutineDispatcher or CoroutineScope definition
     * instead.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SetAllActivityReadUseCase = SetAllActivityReadUseCase(
    		p1.get<CallLogRepository>(),
    		p1.get<CoroutineDispatcher>(StringQualifier("backgroundDispatcher")),
    		p1.get<CoroutineScope>(StringQualifier("applicationScope")),
    )
}
