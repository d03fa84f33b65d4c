/*
 * Builds a CleanUserPreferencesUseCase by resolving its five dependencies from the requesting Koin
 * scope, two of them chosen by string qualifier. The object's invoke has the scope-plus-parameters
 * shape of a Koin definition.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.userpreferences.CleanUserPreferencesUseCase

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x29 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.domain.usecase.userpreferences.CleanUserPreferencesUseCase> {
  /**
   * Arguments resolve left to right. The strings "backgroundDispatcher" and "applicationScope"
   * must equal the qualifiers on the matching dispatcher and scope definitions, or get throws and
   * the use case is never built.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.domain.usecase.userpreferences.CleanUserPreferencesUseCase = CleanUserPreferencesUseCase(
    p1.get<kotlinx.coroutines.CoroutineDispatcher>(qualifier = org.koin.core.qualifier.StringQualifier(
      value = "backgroundDispatcher"
    )),
    p1.get<kotlinx.coroutines.CoroutineScope>(qualifier = org.koin.core.qualifier.StringQualifier(
      value = "applicationScope"
    )),
    p1.get<com.valsaro.services.nameid.utility.SubscriptionHelper>(
    ),
    p1.get<com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase>(
    ),
    p1.get<com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository>(
    ),
  )
}
