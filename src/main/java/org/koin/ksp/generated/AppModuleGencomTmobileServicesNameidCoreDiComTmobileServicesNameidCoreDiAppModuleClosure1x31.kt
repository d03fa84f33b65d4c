/*
 * Provides a CallLogRepositoryImpl wired to an ActivityDao and a NeotronCallLogService, both
 * fetched without qualifiers from the requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x31 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl> {
  /**
   * The DAO is resolved before the service. If either definition is absent, get throws and no
   * repository is created.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.repository.activity.CallLogRepositoryImpl =
      CallLogRepositoryImpl(
    p1.get<com.valsaro.services.nameid.core.repository.activity.ActivityDao>(
    ),
    p1.get<com.zaltevo.focore.remote_neotron.services.NeotronCallLogService>(
    ),
  )
}
