/*
 * Supplies the call log service implementation to its single definition, which Koin caches after
 * this object builds it once from a no-argument constructor.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.NeotronCallLogServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x5 :
    Function2<Scope, ParametersHolder, NeotronCallLogServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder):
      NeotronCallLogServiceImpl = NeotronCallLogServiceImpl()
}
