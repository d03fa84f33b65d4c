/*
 * Builds the features and user preferences service for the sixth single definition; nothing is
 * pulled from the scope, so this implementation depends on no other Koin definition.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.NeotronFeaturesAndUserPrefsServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x6 :
    Function2<Scope, ParametersHolder, NeotronFeaturesAndUserPrefsServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder):
      NeotronFeaturesAndUserPrefsServiceImpl = NeotronFeaturesAndUserPrefsServiceImpl()
}
