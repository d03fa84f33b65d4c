/*
 * Creates an OnboardingViewModel as a Koin definition function that takes a scope and parameters.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.startupflow.onboarding.OnboardingModel
import com.valsaro.services.nameid.startupflow.onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x62 :
    Function2<Scope, ParametersHolder, OnboardingViewModel> {
    /**
     * The OnboardingModel comes from the scope; if the scope cannot resolve it, Koin's get throws
     * and no view model is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingViewModel = OnboardingViewModel(
        model = scope.get<OnboardingModel>()
    )
}
