/*
 * Wraps one savePreference call on the use case's repository, for the preference fixed at
 * construction, as a suspend function of an ignored CoroutineScope, so the repository's PNBResult
 * is handed back unchanged to whoever runs it.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserPreferenceUseCaseAddCallerSettingResultClosure1x1(
    private val useCase: UpdateUserPreferenceUseCase,
    private val preference: UserPreference,
) : suspend (CoroutineScope) -> PNBResult<UserPreferenceStatus> {
    override suspend fun invoke(scope: CoroutineScope): PNBResult<UserPreferenceStatus> =
        useCase.userPreferencesRepository.savePreference(preference)
}
