/*
 * Creates a CallerSettingDaoRealmImpl whenever Koin asks this definition for one, handing it the
 * Realm bound without a qualifier and a CoroutineDispatcher looked up by name; the
 * ParametersHolder passed in is never read.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.database.callersetting.CallerSettingDaoRealmImpl
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x4 :
    Function2<Scope, ParametersHolder, CallerSettingDaoRealmImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CallerSettingDaoRealmImpl {
    val realm: Realm = scope.get(Realm::class, null, null)
    // This name must match the qualifier on the dispatcher's declaration, or the lookup throws
    // when invoke runs.
    val qualifier = StringQualifier("realmDispatcher")
    val dispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, qualifier, null)
    return CallerSettingDaoRealmImpl(realm, dispatcher)
  }
}
