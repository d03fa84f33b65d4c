package com.valsaro.services.nameid.core.domain.usecase.userpreferences

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.flow.Flow

/**
 * A use case for fetching a flow of user preferences from the [UserPreferencesRepository].
 */
public class GetUserPrefsFlowUseCase(
    private val userPreferencesRepository: UserPreferencesRepository = AppServiceLocator.instance.getUserPreferencesRepository()
) {

    /**
     * The repository flow is returned unchanged, with no mapping or filtering of the list.
     */
    public fun getPrefsFlow(): Flow<List<UserPreference>> {
        return userPreferencesRepository.getPreferencesFlow()
    }
}
