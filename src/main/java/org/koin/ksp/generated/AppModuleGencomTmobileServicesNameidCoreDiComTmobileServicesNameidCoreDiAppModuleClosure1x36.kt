/*
 * Provides a UserPreferencesRepositoryImpl that combines a remote features-and-preferences
 * service, the caller and message setting DAOs, and an EventManager, all resolved by type from the
 * requesting scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.repository.userpreference.UserPreferencesRepositoryImpl

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x36 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.valsaro.services.nameid.core.repository.userpreference.UserPreferencesRepositoryImpl> {
  /**
   * The four unqualified lookups run left to right. CallerSettingDao and MessageSettingDao are
   * distinct types, so each needs its own definition, and one cannot stand in for the other.
   */
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): com.valsaro.services.nameid.core.repository.userpreference.UserPreferencesRepositoryImpl =
      UserPreferencesRepositoryImpl(
    p1.get<com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService>(
    ),
    p1.get<com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao>(
    ),
    p1.get<com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao>(
    ),
    p1.get<com.valsaro.services.nameid.utility.EventManager>(
    ),
  )
}
