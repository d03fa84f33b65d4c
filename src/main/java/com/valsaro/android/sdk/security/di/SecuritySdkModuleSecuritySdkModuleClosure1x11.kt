/*
 * A Koin factory for AddHeadersInterceptor that reads SecuritySdkModule.serviceName when it runs,
 * so the interceptor keeps the value the name had at that moment.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.api.AddHeadersInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x11 : (Scope, ParametersHolder) -> AddHeadersInterceptor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddHeadersInterceptor = provideAddHeadersInterceptor(
        SecuritySdkModule.serviceName
    )
}
