/*
 * Koin definition body that hands VbcRepository resolution over to
 * AppServiceLocator.getVbcRepository, so the repository is built by that locator rather than by
 * Koin.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.domain.usecase.VbcRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x15 : (Scope, ParametersHolder) -> VbcRepository {
    override fun invoke(scope: Scope, proxy: ParametersHolder): VbcRepository {
        return AppServiceLocator.getVbcRepository()
    }
}
