/*
 * Builds a PerformFORegistrationUseCase from a registration repository, a security repository, and
 * the named application scope and background dispatcher, all from Koin.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.register.FORegistrationRepository
import com.valsaro.services.nameid.core.domain.usecase.register.PerformFORegistrationUseCase
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x27 :
    Function2<Scope, ParametersHolder, PerformFORegistrationUseCase> {
    /**
     * The constructor takes positional arguments, so their order matters. Here the CoroutineScope
     * comes before the dispatcher, the reverse of the SetAllActivityReadUseCase wiring. Each named
     * lookup needs a registration under that exact name.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PerformFORegistrationUseCase = PerformFORegistrationUseCase(
    		p1.get<FORegistrationRepository>(),
    		p1.get<SecurityRepository>(),
    		p1.get<CoroutineScope>(StringQualifier("applicationScope")),
    		p1.get<CoroutineDispatcher>(StringQualifier("backgroundDispatcher")),
    )
}
