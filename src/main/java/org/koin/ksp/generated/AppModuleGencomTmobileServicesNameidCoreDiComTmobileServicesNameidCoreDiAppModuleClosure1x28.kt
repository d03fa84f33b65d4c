/*
 * Builds a ReconcileScamCounterUseCase from the scam-counter and call-log repositories plus the
 * background dispatcher, all resolved from a Koin scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ReconcileScamCounterUseCase
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x28 :
    Function2<Scope, ParametersHolder, ReconcileScamCounterUseCase> {
    /**
     * The CallLogRepository comes from the same unqualified definition that
     * SetAllActivityReadUseCase resolves. The dispatcher must be registered under the name
     * backgroundDispatcher, or Koin throws.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ReconcileScamCounterUseCase = ReconcileScamCounterUseCase(
    		p1.get<ScamCounterRepository>(),
    		p1.get<CallLogRepository>(),
    		p1.get<CoroutineDispatcher>(StringQualifier("backgroundDispatcher")),
    )
}
