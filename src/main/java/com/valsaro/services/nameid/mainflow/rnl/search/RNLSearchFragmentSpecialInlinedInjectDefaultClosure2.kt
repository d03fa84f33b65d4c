/*
 * Resolves a SubscriptionHelper from the Koin scope of the given component on each invoke, passing
 * the optional qualifier and parameter definition through unchanged.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.utility.SubscriptionHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RNLSearchFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (ParametersDefinition)?
) : Function0<SubscriptionHelper> {

    override fun invoke(): SubscriptionHelper {
        // A null qualifier or null parameters are handed to Koin as they are.
        return callbacks.getKoinScope()
            .get(clazz = SubscriptionHelper::class, qualifier = qualifier, parameters = function)
    }
}
