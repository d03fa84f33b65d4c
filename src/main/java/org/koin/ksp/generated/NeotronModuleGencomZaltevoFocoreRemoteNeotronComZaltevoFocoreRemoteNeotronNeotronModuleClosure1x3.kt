/*
 * Creates the FoNeotronMessageTrackingServiceImpl registered third in the module below; the scope
 * and parameters Koin passes are not read, so lookups cannot customise it.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronMessageTrackingServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x3 :
    Function2<Scope, ParametersHolder, FoNeotronMessageTrackingServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder):
      FoNeotronMessageTrackingServiceImpl = FoNeotronMessageTrackingServiceImpl()
}
