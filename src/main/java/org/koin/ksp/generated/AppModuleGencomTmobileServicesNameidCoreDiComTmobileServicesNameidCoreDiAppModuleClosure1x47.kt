/*
 * Creates a CallerSettingsRepositoryImpl on top of whatever CallerSettingDao the scope binds,
 * together with the dispatcher named backgroundDispatcher. CallerSettingDaoRealmImpl is instead
 * given the dispatcher named realmDispatcher, so the repository and the Realm DAO receive
 * differently named dispatchers.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x47 :
    Function2<Scope, ParametersHolder, CallerSettingsRepositoryImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CallerSettingsRepositoryImpl {
    val dao: CallerSettingDao = scope.get(CallerSettingDao::class, null, null)
    // A misspelled name here fails only at resolution time, not at compile time.
    val qualifier = StringQualifier("backgroundDispatcher")
    val dispatcher: CoroutineDispatcher = scope.get(CoroutineDispatcher::class, qualifier, null)
    return CallerSettingsRepositoryImpl(dao, dispatcher)
  }
}
