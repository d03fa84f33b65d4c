/*
 * Resolves a BeaconBuilderProvider from the Koin scope of the given component each time it is
 * invoked, forwarding the optional qualifier and parameter definition unchanged.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RNLSearchFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (ParametersDefinition)?
) : Function0<BeaconBuilderProvider> {

    override fun invoke(): BeaconBuilderProvider {
        // This class keeps no result, so every invoke asks the scope again.
        return callbacks.getKoinScope()
            .get(clazz = BeaconBuilderProvider::class, qualifier = qualifier, parameters = function)
    }
}
