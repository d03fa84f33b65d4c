/*
 * Koin definition body that builds a FlowController from a Context that the caller must pass as an
 * injection parameter.
 */
package com.valsaro.services.nameid.core.di

import android.content.Context
import com.valsaro.services.nameid.startupflow.FlowController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x18 : (Scope, ParametersHolder) -> FlowController {
    override fun invoke(scope: Scope, proxy: ParametersHolder): FlowController {
        // Destructures the first injection parameter as a Context, and resolution fails here if
        // the caller passed none or a value of another type.
        val (context: Context) = proxy
        return FlowController(context)
    }
}
