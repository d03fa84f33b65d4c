/*
 * Koin definition body that supplies the Realm database. It first makes sure the Realm runtime is
 * initialized through AndroidX App Startup, then opens Realm with the default configuration. If
 * that throws any exception, it logs the error and opens Realm again with a configuration that
 * deletes data when a migration is required.
 */
package com.valsaro.services.nameid.core.di

import androidx.startup.AppInitializer
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.realm.RealmConfigurationProvider
import io.realm.kotlin.Realm
import io.realm.kotlin.internal.RealmInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x1 : (Scope, ParametersHolder) -> Realm {
    override fun invoke(scope: Scope, proxy: ParametersHolder): Realm {
        // Runs before either open call so that Realm is initialized first; AppInitializer runs a
        // given component only once per process.
        AppInitializer.getInstance(scope.androidContext()).initializeComponent(RealmInitializer::class.java)
        return try {
            Realm.open(RealmConfigurationProvider.getDefaultConfiguration())
        } catch (e: Exception) {
            LogUtil.e("AppModule", "Could not open realm with default configuration. Attempting to open Realm with DeleteIfMigrationRequired", e)
            // The fallback open is not wrapped, so a failure here propagates to whoever resolved
            // the Realm.
            Realm.open(RealmConfigurationProvider.getDeleteIfMigrationRequiredConfiguration())
        }
    }
}
