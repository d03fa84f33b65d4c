/*
 * Factory for NeotronLookupServiceImpl; because the single definition caches the result, this
 * invoke runs at most once per started Koin container.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.NeotronLookupServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x7 :
    Function2<Scope, ParametersHolder, NeotronLookupServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder):
      NeotronLookupServiceImpl = NeotronLookupServiceImpl()
}
