/*
 * Builds a Beacon222Builder whose single dependency, a PermissionManager, is taken from the scope
 * that Koin passes in.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.Beacon222Builder
import com.valsaro.services.nameid.utility.PermissionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x55 :
    (Scope, ParametersHolder) -> Beacon222Builder {
  /**
   * The PermissionManager lookup has no qualifier and no parameters, so only an unqualified
   * PermissionManager definition can satisfy it.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Beacon222Builder =
      Beacon222Builder(
          scope.get<PermissionManager>(PermissionManager::class, null, null))
}
