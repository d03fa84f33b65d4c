/*
 * Koin definition body that creates a RootBeer root-detection checker, resolving its Context
 * argument from the Koin scope by the inferred type.
 */
package com.valsaro.services.nameid.core.di

import com.scottyab.rootbeer.RootBeer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x24 : (Scope, ParametersHolder) -> RootBeer {
    override fun invoke(scope: Scope, proxy: ParametersHolder): RootBeer {
        return RootBeer(scope.get())
    }
}
