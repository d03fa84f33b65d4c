/*
 * Koin definition body that constructs a new TmoSubscriptionCheck with its no-argument constructor
 * on each invocation and uses neither the scope nor the parameters.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.api.TmoSubscriptionCheck
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x19 : (Scope, ParametersHolder) -> TmoSubscriptionCheck {
    override fun invoke(scope: Scope, proxy: ParametersHolder): TmoSubscriptionCheck {
        return TmoSubscriptionCheck()
    }
}
