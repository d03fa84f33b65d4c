/*
 * Koin definition body that resolves WidgetUtils through its getInstance accessor and ignores the
 * scope and the injection parameters entirely.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.utility.WidgetUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x23 : (Scope, ParametersHolder) -> WidgetUtils {
    override fun invoke(scope: Scope, proxy: ParametersHolder): WidgetUtils {
        return WidgetUtils.getInstance()
    }
}
