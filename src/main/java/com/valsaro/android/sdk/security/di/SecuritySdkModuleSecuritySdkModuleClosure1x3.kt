/*
 * A Koin factory for Gson that ignores the scope and parameters and returns the lenient instance
 * built by provideGson.
 */
package com.valsaro.android.sdk.security.di

import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x3 : (Scope, ParametersHolder) -> Gson {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Gson = provideGson()
}
