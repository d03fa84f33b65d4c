/*
 * Builds the FoNeotronAnalyticsServiceImpl instance for the first single definition in the Koin
 * module below, which caches it, so this runs once per Koin container.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronAnalyticsServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x1 :
    Function2<Scope, ParametersHolder, FoNeotronAnalyticsServiceImpl> {
  /**
   * Both arguments go unused because the implementation takes no constructor arguments.
   */
  override operator fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder,
  ): FoNeotronAnalyticsServiceImpl = FoNeotronAnalyticsServiceImpl()
}
