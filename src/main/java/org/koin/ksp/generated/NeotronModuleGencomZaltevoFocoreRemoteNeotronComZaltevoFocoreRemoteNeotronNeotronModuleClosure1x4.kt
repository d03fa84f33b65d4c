/*
 * Koin factory for KonaServiceImpl, the fourth single in the module below; neither the scope nor
 * the parameter holder affects the built instance.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.KonaServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x4 :
    Function2<Scope, ParametersHolder, KonaServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): KonaServiceImpl =
      KonaServiceImpl()
}
