/*
 * Supplies a BeaconBuilderProvider on demand: each invoke looks the type up in the Koin scope of
 * the given ComponentCallbacks, passing the stored qualifier and parameters, either of which may
 * be null.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeleteAllFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> BeaconBuilderProvider {
    override fun invoke(): BeaconBuilderProvider = callbacks.getKoinScope().get(
        clazz = BeaconBuilderProvider::class,
        qualifier = qualifier,
        parameters = parameters,
    )
}
