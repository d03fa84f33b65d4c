/*
 * Creates an ActivityPager through its empty constructor.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x32 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager> {
  /**
   * The pager takes nothing from the scope or the parameters, so every invoke yields a separate
   * object built the same way.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.repository.activity.paging.ActivityPager =
      ActivityPager(
  )
}
