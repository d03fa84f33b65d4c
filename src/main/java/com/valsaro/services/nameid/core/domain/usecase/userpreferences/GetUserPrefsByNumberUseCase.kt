package com.valsaro.services.nameid.core.domain.usecase.userpreferences

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting

/**
 * A use case for fetching user preferences for a given phone number.
 *
 * This use case is responsible for retrieving the call and message preferences that are
 * associated with a given phone number, using the [UserPreferencesRepository].
 */
public class GetUserPrefsByNumberUseCase(
    private val userPreferencesRepository: UserPreferencesRepository = AppServiceLocator.instance.getUserPreferencesRepository()
) {

    /**
     * Each half of the pair is nullable on its own, so check both. Tests can pass their own
     * repository in place of the service locator default.
     */
    public fun getPrefsByNumber(e164Number: String): Pair<CallerSetting?, MessageSetting?> {
        return userPreferencesRepository.getPreferencesByNumber(e164Number)
    }
}
