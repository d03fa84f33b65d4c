/*
 * Defers resolving a BeaconBuilderProvider until invoked, then asks the Koin scope tied to the
 * stored component with the stored qualifier and parameters. Each invoke repeats the lookup, so
 * the component's scope must still exist.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IclOverflowDialogBeaconProviderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BeaconBuilderProvider {
    override fun invoke(): BeaconBuilderProvider {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
