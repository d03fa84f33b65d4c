/*
 * Wraps one removePreference call on the use case's repository, for the preference fixed at
 * construction, as a suspend function of a CoroutineScope; the PNBResult is returned unchanged and
 * the scope ignored.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserPreferenceUseCaseDeleteCallerSettingResultClosure1x1(
    private val useCase: UpdateUserPreferenceUseCase,
    private val preference: UserPreference,
) : suspend (CoroutineScope) -> PNBResult<Unit> {
    override suspend fun invoke(scope: CoroutineScope): PNBResult<Unit> =
        useCase.userPreferencesRepository.removePreference(preference)
}
