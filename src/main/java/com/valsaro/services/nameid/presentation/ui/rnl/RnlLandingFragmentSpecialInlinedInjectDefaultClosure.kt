/*
 * Resolves a BeaconBuilderProvider from the Koin scope of the given component callbacks whenever
 * it is invoked.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RnlLandingFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BeaconBuilderProvider {

    /**
     * Each call queries the scope again, passing the qualifier and parameters function, null or
     * not, straight to Koin's get.
     */
    override fun invoke() =
        callbacks.getKoinScope().get<BeaconBuilderProvider>(qualifier, parameters)
}
