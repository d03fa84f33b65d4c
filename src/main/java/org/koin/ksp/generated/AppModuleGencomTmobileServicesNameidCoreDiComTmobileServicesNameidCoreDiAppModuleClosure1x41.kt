/*
 * Assembles an AddMultipleUserPreferenceUseCase from four scope lookups: the unqualified
 * UserPreferencesRepository and SubscriptionHelper, then two CoroutineDispatchers told apart only
 * by their string qualifiers. Lookups run one after another, so the first one with no matching
 * definition makes Koin throw and the use case is never built.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.domain.usecase.pnb.AddMultipleUserPreferenceUseCase
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x41 :
    Function2<Scope, ParametersHolder, AddMultipleUserPreferenceUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AddMultipleUserPreferenceUseCase {
    val repository: UserPreferencesRepository = scope.get(UserPreferencesRepository::class, null, null)
    val helper: SubscriptionHelper = scope.get(SubscriptionHelper::class, null, null)
    val qualifier = StringQualifier("backgroundDispatcher")
    val dispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, qualifier, null)
    val qualifier1 = StringQualifier("mainDispatcher")
    val dispatcher1: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, qualifier1, null)
    // Both dispatchers share one type, so the compiler cannot catch a swap; the background
    // dispatcher must stay third and the main one fourth to match the constructor.
    return AddMultipleUserPreferenceUseCase(repository, helper, dispatcher, dispatcher1)
  }
}
