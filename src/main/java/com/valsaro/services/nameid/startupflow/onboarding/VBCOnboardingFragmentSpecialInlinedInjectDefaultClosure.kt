/*
 * Resolves a BeaconBuilderProvider from the Koin scope of the given component each time it is
 * invoked, passing the optional qualifier and parameter function straight through.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VBCOnboardingFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> BeaconBuilderProvider {

    override fun invoke(): BeaconBuilderProvider {
        // Koin throws if no definition matches this class and qualifier.
        return callbacks.getKoinScope().get(
            BeaconBuilderProvider::class,
            qualifier,
            function
        )
    }
}
