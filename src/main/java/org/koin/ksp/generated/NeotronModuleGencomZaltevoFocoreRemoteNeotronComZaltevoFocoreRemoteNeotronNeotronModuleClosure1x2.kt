/*
 * Factory for the feedback service definition; Koin calls it when the service is first resolved,
 * and it ignores the scope and any injected parameters.
 */
package org.koin.ksp.generated

import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronFeedbackServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NeotronModuleGencomZaltevoFocoreRemoteNeotronComZaltevoFocoreRemoteNeotronNeotronModuleClosure1x2 :
    Function2<Scope, ParametersHolder, FoNeotronFeedbackServiceImpl> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): FoNeotronFeedbackServiceImpl =
      FoNeotronFeedbackServiceImpl()
}
