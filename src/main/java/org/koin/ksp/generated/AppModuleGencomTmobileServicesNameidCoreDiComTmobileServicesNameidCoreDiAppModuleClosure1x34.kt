/*
 * Provides a ScamCounterRepoImpl backed by the ScamCounterDao resolved from the requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterRepoImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x34 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterRepoImpl> {
  /**
   * Only the scope is consulted. The parameters holder passed at injection time has no effect on
   * the repository that comes back.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterRepoImpl =
      ScamCounterRepoImpl(
    p1.get<com.valsaro.services.nameid.core.repository.scamcounter.ScamCounterDao>(
    ),
  )
}
