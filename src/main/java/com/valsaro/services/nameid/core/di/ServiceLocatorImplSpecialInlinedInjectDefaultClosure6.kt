/*
 * Returns PreferenceUtils from Koin whenever invoked, using a scope picked from the captured
 * component. Callers can hold the function and put off resolution until first use.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.utility.PreferenceUtils

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ServiceLocatorImplSpecialInlinedInjectDefaultClosure6(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PreferenceUtils {
    override fun invoke(): PreferenceUtils {
        // Scoped components resolve from their own scope, everything else from the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Passing the qualifier through lets a named PreferenceUtils definition be chosen, while
        // null selects the default one.
        return scope.get(PreferenceUtils::class, qualifier, parameters)
    }
}
