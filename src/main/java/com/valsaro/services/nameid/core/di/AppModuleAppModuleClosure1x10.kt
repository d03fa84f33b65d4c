/*
 * Koin definition body that builds nothing: it returns the PermissionManagerImpl reference as
 * PermissionManager and ignores the scope and the injection parameters.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.utility.PermissionManager
import com.valsaro.services.nameid.utility.PermissionManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x10 : (Scope, ParametersHolder) -> PermissionManager {
    override fun invoke(scope: Scope, proxy: ParametersHolder): PermissionManager {
        return PermissionManagerImpl
    }
}
