/*
 * A Koin factory for IpAuthManager, where the two scope.get() calls resolve RemoteDataSource and
 * SecurityPrefs by the parameter types of provideIpAuthManager.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.auth.IpAuthManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x12 : (Scope, ParametersHolder) -> IpAuthManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IpAuthManager = provideIpAuthManager(
        scope.get(),
        scope.get()
    )
}
