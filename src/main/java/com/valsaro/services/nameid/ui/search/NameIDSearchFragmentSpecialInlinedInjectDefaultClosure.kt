/*
 * Resolves a BeaconBuilderProvider from the Koin scope tied to the given component callbacks,
 * passing the stored qualifier and optional parameter factory to the lookup. Each invoke repeats
 * the lookup, and a missing definition fails the way Koin's get fails.
 */
package com.valsaro.services.nameid.ui.search

import android.content.ComponentCallbacks

import com.valsaro.services.nameid.analytics.BeaconBuilderProvider

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NameIDSearchFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> BeaconBuilderProvider {
    override fun invoke(): BeaconBuilderProvider {
        return callbacks.getKoinScope().get(BeaconBuilderProvider::class, qualifier, function)
    }
}
