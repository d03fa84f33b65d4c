/*
 * Provides a CategoryDaoRealmImpl built from the Realm instance and a SubscriptionHelper, both
 * fetched from the requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.database.category.CategoryDaoRealmImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x37 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.domain.database.category.CategoryDaoRealmImpl> {
  /**
   * Realm is resolved the same unqualified way as for the event summary DAO, so both DAOs receive
   * whatever Realm definition the scope exposes.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.domain.database.category.CategoryDaoRealmImpl =
      CategoryDaoRealmImpl(
    p1.get<io.realm.kotlin.Realm>(
    ),
    p1.get<com.valsaro.services.nameid.utility.SubscriptionHelper>(
    ),
  )
}
