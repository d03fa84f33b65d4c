/*
 * Koin definition body that exposes ProcessLifecycleOwner.get(), the lifecycle of the whole app
 * process, so injected observers can follow the app moving between foreground and background.
 */
package com.valsaro.services.nameid.core.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x3 : (Scope, ParametersHolder) -> LifecycleOwner {
    override fun invoke(scope: Scope, proxy: ParametersHolder): LifecycleOwner {
        return ProcessLifecycleOwner.get()
    }
}
