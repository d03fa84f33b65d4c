/*
 * Supplies a function that Koin can call to create a VbcViewModel from the dependencies registered
 * in a scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.usecase.VbcRepository
import com.valsaro.services.nameid.settings.vbc.VbcViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x61 :
    Function2<Scope, ParametersHolder, VbcViewModel> {
    /**
     * The repository is resolved at call time, so each call builds a new view model.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): VbcViewModel = VbcViewModel(
        vbcRepository = scope.get<VbcRepository>()
    )
}
