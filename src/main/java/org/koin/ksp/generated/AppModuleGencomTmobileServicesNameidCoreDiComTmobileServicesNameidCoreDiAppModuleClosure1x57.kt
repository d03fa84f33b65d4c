/*
 * Supplies an ActivityPagingSource for Koin as a function of a scope and parameters; it takes no
 * constructor arguments.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.activity.paging.ActivityPagingSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x57 :
    (Scope, ParametersHolder) -> ActivityPagingSource {
  /**
   * Nothing is resolved from the scope, so each invocation returns a separately constructed paging
   * source.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ActivityPagingSource =
      ActivityPagingSource()
}
