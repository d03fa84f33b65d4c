/*
 * A Koin factory for FastAkaAuthManager that resolves its RemoteDataSource and SecurityPrefs from
 * the scope by type and ignores call parameters.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.auth.FastAkaAuthManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x13 : (Scope, ParametersHolder) -> FastAkaAuthManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FastAkaAuthManager = provideFastAkaAuthManager(
        scope.get(),
        scope.get()
    )
}
