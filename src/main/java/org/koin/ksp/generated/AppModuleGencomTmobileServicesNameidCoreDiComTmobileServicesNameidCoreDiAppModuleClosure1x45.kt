/*
 * Creates a PerformLookupUseCase around the NeotronRepository found in the scope with no
 * qualifier; the same repository type is also resolved for UpdateUserPreferenceUseCase.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.rnl.PerformLookupUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x45 :
    Function2<Scope, ParametersHolder, PerformLookupUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PerformLookupUseCase =
      PerformLookupUseCase(scope.get<NeotronRepository>(NeotronRepository::class, null, null))
}
