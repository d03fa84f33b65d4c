/*
 * A Koin factory for UtilityInterface that ignores the scope and parameters and returns the
 * Utility object, so every resolution gives the same instance.
 */
package com.valsaro.android.sdk.security.di

import com.valsaro.android.sdk.security.utils.Utility
import com.valsaro.android.sdk.security.utils.UtilityInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SecuritySdkModuleSecuritySdkModuleClosure1x1 : (Scope, ParametersHolder) -> UtilityInterface {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UtilityInterface = Utility
}
