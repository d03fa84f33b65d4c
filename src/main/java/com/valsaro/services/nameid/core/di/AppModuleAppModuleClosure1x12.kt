/*
 * Koin definition body that binds the NeotronRepository interface to whatever
 * NeotronRepositoryImpl.getGlobalInstance returns, so injected callers depend only on the
 * interface and the scope and parameters go unused.
 */
package com.valsaro.services.nameid.core.di

import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x12 : (Scope, ParametersHolder) -> NeotronRepository {
    override fun invoke(scope: Scope, proxy: ParametersHolder): NeotronRepository {
        return NeotronRepositoryImpl.getGlobalInstance()
    }
}
