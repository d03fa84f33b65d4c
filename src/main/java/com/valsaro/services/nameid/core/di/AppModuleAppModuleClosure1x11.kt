/*
 * Koin definition body that resolves PreferenceUtils by delegating to its getGlobalinstance
 * accessor and ignores the scope and any parameters passed in.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x11 : (Scope, ParametersHolder) -> PreferenceUtils {
    override fun invoke(scope: Scope, proxy: ParametersHolder): PreferenceUtils {
        return PreferenceUtils.getGlobalinstance()
    }
}
