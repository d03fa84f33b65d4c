/*
 * Builds the Beacon223Builder from the firebaseanalytics package, resolving its PermissionManager
 * dependency from the calling scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.analytics.firebaseanalytics.Beacon223Builder
import com.valsaro.services.nameid.utility.PermissionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x56 :
    (Scope, ParametersHolder) -> Beacon223Builder {
  /**
   * The lookup has no qualifier, so the same unqualified PermissionManager definition serves this
   * builder and any other consumer that asks for it.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Beacon223Builder =
      Beacon223Builder(
          scope.get<PermissionManager>(PermissionManager::class, null, null))
}
