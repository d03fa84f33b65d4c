/*
 * Builds a GoToRnlFromSearchUseCase from a ContactLookup, a MainActivity and a LookupAnalytics,
 * all resolved without qualifiers. The MainActivity lookup succeeds only if the scope holds a
 * definition for that activity; otherwise invoke throws instead of creating the use case.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.mainflow.rnl.search.GoToRnlFromSearchUseCase
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.LookupAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x46 :
    Function2<Scope, ParametersHolder, GoToRnlFromSearchUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GoToRnlFromSearchUseCase =
      GoToRnlFromSearchUseCase(
          scope.get<ContactLookup>(ContactLookup::class, null, null),
          scope.get<MainActivity>(MainActivity::class, null, null),
          scope.get<LookupAnalytics>(LookupAnalytics::class, null, null))
}
