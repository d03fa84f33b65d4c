package com.valsaro.services.nameid.core.domain.usecase.userpreferences

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.flow.Flow

/**
 * Methods returning PNBResult report failures as values. savePreferences, updatePreferences,
 * clearPreferences and refreshPreferences return nothing, so their failures cannot be reported as
 * a result. getPreferencesByAction and getPreferencesByNumber are not suspend functions, so they
 * run on the caller's thread. Both getPreferencesBySim and fetchPreferencesBySim take a
 * SIMAuthState and return a list.
 */
public interface UserPreferencesRepository {

    /**
     * Saves a list of user preferences.
     *
     * @param items The array of [UserPreference] objects to be saved.
     */
    public suspend fun savePreferences(items: Array<UserPreference>)

    /**
     * Saves a single user preference.
     *
     * @param item The [UserPreference] object to be saved.
     */
    public suspend fun savePreference(item: UserPreference): PNBResult<UserPreferenceStatus>

    /**
     * Removes a user preference.
     *
     * @param setting The [UserPreference] object to be removed.
     */
    public suspend fun removePreference(setting: UserPreference): PNBResult<Unit>

    /**
     * Submits a list of user preferences.
     *
     * @param items The list of [UserPreference] objects to be submitted.
     *
     * @return A [PNBResult] with the [UserPreferenceStatus].
     */
    public suspend fun submitPreferences(items: List<UserPreference>): PNBResult<UserPreferenceStatus>

    /**
     * Updates a user preference.
     *
     * @param setting The [UserPreference] object to be updated.
     */
    public suspend fun updatePreference(setting: UserPreference): PNBResult<Unit>

    /**
     * @return A flow of [List<UserPreference>] objects with the list of user preferences.
     */
    public fun getPreferencesFlow(): Flow<List<UserPreference>>

    /**
     * Fetches the list of user preferences for the given SIM state.
     *
     * @return A list of [UserPreference] objects.
     */
    public suspend fun getPreferencesBySim(simAuthState: SIMAuthState): List<UserPreference>

    /**
     * Fetches the list of user preferences by action.
     *
     * @param action The action for which the user preferences are fetched.
     *
     * @return A list of [UserPreference] objects.
     */
    public fun getPreferencesByAction(action: Int): List<UserPreference>

    /**
     * Fetches the call and message preferences for a given E.164 phone number.
     *
     * @param e164NUmber The E.164 phone number for which the preferences are fetched.
     *
     * @return A pair of [CallerSetting] and [MessageSetting].
     */
    public fun getPreferencesByNumber(e164NUmber: String): Pair<CallerSetting?, MessageSetting?>

    /**
     * Updates the user preferences.
     *
     * @param prefs The list of [UserPreference] objects to be updated.
     */
    public suspend fun updatePreferences(prefs: List<UserPreference>)

    /**
     * Clears all preferences.
     */
    public suspend fun clearPreferences()

    /**
     * Fetches the preferences for a given sim card.
     *
     * @param simAuthState
     */
    public suspend fun fetchPreferencesBySim(simAuthState: SIMAuthState): List<UserPreference>

    /**
     * Refreshes the list of user preferences.
     */
    public suspend fun refreshPreferences()
}
