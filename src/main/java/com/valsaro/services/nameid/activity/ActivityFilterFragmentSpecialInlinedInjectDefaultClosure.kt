/*
 * Resolves a BeaconBuilderProvider from the Koin scope of the given component each time it is
 * invoked, so the lookup waits until the call rather than construction.
 */
package com.valsaro.services.nameid.activity

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ActivityFilterFragmentSpecialInlinedInjectDefaultClosure (
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> BeaconBuilderProvider {

    override fun invoke (): BeaconBuilderProvider {
        // A null qualifier selects the unqualified definition, and a null parameters definition
        // passes no parameters.
        return callbacks.getKoinScope().get(BeaconBuilderProvider::class, qualifier, function)
    }
}
