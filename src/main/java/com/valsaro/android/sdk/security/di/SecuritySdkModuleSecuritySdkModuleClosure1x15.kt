/*
 * A Koin factory for SecurityAgent, the top of the graph. Besides the Android context, it resolves
 * the prefs, connectivity, utility and all three auth managers by type, and through them the
 * RemoteDataSource and its network chain.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.main.SecurityAgent
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x15 : (Scope, ParametersHolder) -> SecurityAgent {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecurityAgent = provideSecurityAgent(
        scope.androidContext(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
