/*
 * Koin definition body that hands out the CoroutineScope read from
 * MainApplication.applicationScope, so injected classes launch their coroutines in that
 * application-level scope.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.MainApplication
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x2 : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, proxy: ParametersHolder): CoroutineScope {
        return MainApplication.applicationScope
    }
}
