/*
 * Builds an UpdateUserPreferenceUseCase from seven scope lookups taken in constructor order: two
 * repositories, a SubscriptionHelper and an AnalyticsWrapper without qualifiers, then two
 * dispatchers and a CoroutineScope picked by name. Lookups run in sequence, so the first one with
 * no matching definition throws and the rest are never made.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x44 :
    Function2<Scope, ParametersHolder, UpdateUserPreferenceUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateUserPreferenceUseCase {
    val repository: NeotronRepository = scope.get(NeotronRepository::class, null, null)
    val repository1: UserPreferencesRepository = scope.get(UserPreferencesRepository::class, null, null)
    val helper: SubscriptionHelper = scope.get(SubscriptionHelper::class, null, null)
    val wrapper: AnalyticsWrapper = scope.get(AnalyticsWrapper::class, null, null)
    val qualifier = StringQualifier("backgroundDispatcher")
    val dispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, qualifier, null)
    val qualifier1 = StringQualifier("mainDispatcher")
    val dispatcher1: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, qualifier1, null)
    val qualifier2 = StringQualifier("applicationScope")
    val coroutineScope: CoroutineScope = scope.get(CoroutineScope::class, qualifier2, null)
    // NeotronRepository must come before UserPreferencesRepository and the background dispatcher
    // before the main one; the two dispatchers share a type, so swapping them would still compile.
    return UpdateUserPreferenceUseCase(repository, repository1, helper, wrapper, dispatcher, dispatcher1, coroutineScope)
  }
}
