/*
 * Creates a SecuritySDKWrapperImpl through its no-argument constructor.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.network.security.SecuritySDKWrapperImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x30 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.network.security.SecuritySDKWrapperImpl> {
  /**
   * Neither the scope nor the parameters are read, so the instance does not depend on where or how
   * it is requested.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.network.security.SecuritySDKWrapperImpl =
      SecuritySDKWrapperImpl(
  )
}
