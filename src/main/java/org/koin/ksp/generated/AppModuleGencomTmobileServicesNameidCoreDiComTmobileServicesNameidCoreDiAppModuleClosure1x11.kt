/*
 * Builds a CheckForActivityItemUseCase for Koin from the CallLogRepository resolved in the calling
 * scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CheckForActivityItemUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its type, a function of Scope and ParametersHolder, matches Koin's definition lambda, so the
 * object can stand in for one.
 */
internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x11 : Function2<Scope, ParametersHolder, CheckForActivityItemUseCase>
    {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CheckForActivityItemUseCase =
    CheckForActivityItemUseCase(scope.get<CallLogRepository>())
}
