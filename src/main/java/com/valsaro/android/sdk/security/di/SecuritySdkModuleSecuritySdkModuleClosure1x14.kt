/*
 * A Koin factory for FullAkaAuthManager that takes the Android context from the scope and resolves
 * UtilityInterface, RemoteDataSource and SecurityPrefs by type, so each of these needs its own
 * definition.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.auth.FullAkaAuthManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x14 : (Scope, ParametersHolder) -> FullAkaAuthManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FullAkaAuthManager = provideFullAkaAuthManager(
        scope.androidContext(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
