/*
 * Creates the use case that clears block and voicemail user preferences, wiring it for Koin with a
 * message setting DAO and a caller settings repository taken from the scope.
 */
package org.koin.ksp.generated

import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleGencomTmobileServicesNameidCoreDiComTmobileServicesNameidCoreDiAppModuleClosure1x9 :
    Function2<Scope, ParametersHolder, ClearBlockAndVoicemailUserPrefsUseCase> {
    /**
     * Both dependencies are requested by their declared types with no qualifier, so the scope
     * needs a binding under each of those types, or get throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearBlockAndVoicemailUserPrefsUseCase =
        ClearBlockAndVoicemailUserPrefsUseCase(
            messageSettingDao = scope.get<MessageSettingDao>(),
            callerSettingsRepo = scope.get<CallerSettingsRepository>()
        )
}
