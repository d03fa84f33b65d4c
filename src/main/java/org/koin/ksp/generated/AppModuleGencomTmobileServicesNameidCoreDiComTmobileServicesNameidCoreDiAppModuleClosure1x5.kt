/*
 * Builds a CheckNameDaoRealmImpl from two scope lookups: the unqualified Realm and a
 * CoroutineDispatcher registered under the name backgroundDispatcher.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.checkname.CheckNameDaoRealmImpl
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x5 :
    (Scope, ParametersHolder) -> CheckNameDaoRealmImpl {
  /**
   * The qualifier string must exactly match the name the dispatcher was registered under, or this
   * lookup fails. The parameters holder is never read.
   */
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CheckNameDaoRealmImpl =
      CheckNameDaoRealmImpl(scope.get<Realm>(Realm::class, null, null), scope.get<CoroutineDispatcher>(CoroutineDispatcher::class,
          StringQualifier("backgroundDispatcher"), null))
}
