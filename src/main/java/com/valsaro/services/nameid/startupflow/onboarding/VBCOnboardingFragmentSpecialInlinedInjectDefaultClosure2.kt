/*
 * Looks up an EngageAppWrapper in the component's Koin scope on every call, using the optional
 * qualifier and parameters it was built with.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.repository.vbc.EngageAppWrapper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VBCOnboardingFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> EngageAppWrapper {

    override fun invoke(): EngageAppWrapper {
        // Koin calls the parameter function, if one is given, only when it builds an instance.
        return callbacks.getKoinScope().get(
            EngageAppWrapper::class,
            qualifier,
            function
        )
    }
}
