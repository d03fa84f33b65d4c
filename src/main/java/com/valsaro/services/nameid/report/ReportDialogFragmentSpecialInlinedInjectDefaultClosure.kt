package com.valsaro.services.nameid.report

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Injects an instance of [BeaconBuilderProvider] from the Koin scope of the provided [ComponentCallbacks].
 *
 * Supports allowing an optional named qualifier as well as passing additional parameters to satisfy
 * the dependencies of the requested type.
 */
class ReportDialogFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> BeaconBuilderProvider {
    override fun invoke(): BeaconBuilderProvider {
        // Resolved on each invoke, not at construction. A null qualifier selects the unqualified
        // definition, and a null function passes no parameters. Koin throws if no definition
        // matches.
        return callbacks.getKoinScope().get(BeaconBuilderProvider::class, qualifier, function)
    }
}
