/*
 * Koin definition body that constructs a fresh OnboardingModelImpl on each invocation and returns
 * it typed as the OnboardingModel interface, without consulting the scope or the parameters.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.startupflow.onboarding.OnboardingModel
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x14 : (Scope, ParametersHolder) -> OnboardingModel {
    override fun invoke(scope: Scope, proxy: ParametersHolder): OnboardingModel {
        return OnboardingModelImpl()
    }
}
