/*
 * A Koin factory for the HTTP logging interceptor that reads SecuritySdkModule.verboseHttpLogging
 * when it runs to choose between BODY and BASIC logging.
 */
package com.valsaro.android.sdk.security.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x2 : (Scope, ParametersHolder) -> HttpLoggingInterceptor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpLoggingInterceptor =
        provideHttpLoggingInterceptor(
            SecuritySdkModule.verboseHttpLogging
        )
}
