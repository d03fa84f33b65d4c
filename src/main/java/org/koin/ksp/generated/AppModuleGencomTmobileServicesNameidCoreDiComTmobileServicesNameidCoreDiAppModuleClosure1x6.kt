/*
 * Builds a FeaturesDAOImpl over the unqualified Realm instance resolved from the calling Koin
 * scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.features.FeaturesDAOImpl
import io.realm.kotlin.Realm
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x6 :
    (Scope, ParametersHolder) -> FeaturesDAOImpl {
  /**
   * This DAO and the CheckNameDaoRealmImpl factory both ask for Realm without a qualifier, so both
   * receive whatever the Realm definition yields.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FeaturesDAOImpl =
      FeaturesDAOImpl(
          scope.get<Realm>(Realm::class, null, null))
}
