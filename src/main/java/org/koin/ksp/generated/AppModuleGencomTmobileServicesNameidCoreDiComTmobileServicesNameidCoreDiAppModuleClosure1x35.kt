/*
 * Provides a SecurityRepositoryImpl built from a PermissionChecker, a PreferenceUtils and a
 * FirebaseMessaging instance, all resolved by type from the requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.security.SecurityRepositoryImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x35 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.repository.security.SecurityRepositoryImpl> {
  /**
   * FirebaseMessaging is also obtained through Koin, so some loaded module must declare it. The
   * three lookups run in argument order, and construction stops at the first one that is missing.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.repository.security.SecurityRepositoryImpl =
      SecurityRepositoryImpl(
    p1.get<com.valsaro.services.nameid.utility.PermissionChecker>(
    ),
    p1.get<com.valsaro.services.nameid.utility.PreferenceUtils>(
    ),
    p1.get<com.google.firebase.messaging.FirebaseMessaging>(
    ),
  )
}
