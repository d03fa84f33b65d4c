/*
 * Builds a GetScamCallsUseCase for Koin from the ScamCounterRepository resolved in the calling
 * scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetScamCallsUseCase
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ScamCounterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x19 : Function2<Scope, ParametersHolder, GetScamCallsUseCase> {
  /**
   * Unlike its siblings, this one depends on ScamCounterRepository instead of CallLogRepository,
   * and Koin throws if none is registered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetScamCallsUseCase =
    GetScamCallsUseCase(scope.get<ScamCounterRepository>())
}
