/*
 * Builds a CleanActivityUseCase for Koin from five dependencies resolved in the calling scope. The
 * dispatcher and coroutine scope are picked by string qualifier, and the other three by type
 * alone.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.EventSummaryRepository
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CleanActivityUseCase
import com.valsaro.services.nameid.utility.PreferenceUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x12 : Function2<Scope, ParametersHolder, CleanActivityUseCase> {
  /**
   * Each qualifier has to match the name used where that dispatcher or scope is registered,
   * because a different name or none selects another definition or fails. Arguments follow the
   * constructor's parameter order.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CleanActivityUseCase =
    CleanActivityUseCase(scope.get<CoroutineDispatcher>(StringQualifier("backgroundDispatcher")),scope.get<CoroutineScope>(StringQualifier("applicationScope")),scope.get<PreferenceUtils>(),scope.get<EventSummaryRepository>(),scope.get<CallLogRepository>())
}
