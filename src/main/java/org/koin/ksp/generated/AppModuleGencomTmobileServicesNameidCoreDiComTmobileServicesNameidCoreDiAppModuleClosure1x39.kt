/*
 * Creates a FetchUserPreferencesUseCase through its no-argument constructor.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.usecase.features.FetchUserPreferencesUseCase

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x39 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.domain.usecase.features.FetchUserPreferencesUseCase> {
  /**
   * Unlike the cleaning use case, nothing is resolved here. This one can be built in any scope,
   * even when no other definitions are present.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.domain.usecase.features.FetchUserPreferencesUseCase =
      FetchUserPreferencesUseCase(
  )
}
