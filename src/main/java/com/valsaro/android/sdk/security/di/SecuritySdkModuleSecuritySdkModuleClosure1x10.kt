/*
 * A Koin factory for Connectivity that passes the scope's Android context to provideConnectivity;
 * resolving it fails if Koin was started without an Android context.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.connectivity.Connectivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x10 : (Scope, ParametersHolder) -> Connectivity {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Connectivity = provideConnectivity(
        scope.androidContext()
    )
}
