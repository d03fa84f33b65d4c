/*
 * Builds a DeleteActivityItemsUseCase for Koin, handing it the CallLogRepository resolved from the
 * scope the request comes through.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.DeleteActivityItemsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x13 : Function2<Scope, ParametersHolder, DeleteActivityItemsUseCase> {
  /**
   * The repository is looked up on every invocation, and Koin throws if it cannot be resolved.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteActivityItemsUseCase =
    DeleteActivityItemsUseCase(scope.get<CallLogRepository>())
}
