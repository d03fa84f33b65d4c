/*
 * Creates the registration service for the last single definition in the module below, using only
 * its no-argument constructor and ignoring the passed scope and parameters.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.NeotronRegistrationServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x8 :
    Function2<Scope, ParametersHolder, NeotronRegistrationServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder):
      NeotronRegistrationServiceImpl = NeotronRegistrationServiceImpl()
}
