/*
 * Koin definition body that constructs a new EventManager with no arguments on each invocation and
 * does not consult the scope or the parameters.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.utility.EventManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x16 : (Scope, ParametersHolder) -> EventManager {
    override fun invoke(scope: Scope, proxy: ParametersHolder): EventManager {
        return EventManager()
    }
}
