package com.valsaro.services.nameid.core.repository.userpreference

import androidx.annotation.VisibleForTesting
import com.zaltevo.focore.remote_neotron.FoRemoteNeotron
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NetworkUtils
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.awaitFirst
import org.koin.core.annotation.Single
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Implementation of [UserPreferencesRepository] that interacts with remote and local data sources.
 */
@Single
class UserPreferencesRepositoryImpl(
    internal val userPrefsService: NeotronFeaturesAndUserPrefsService,
    internal val callerSettingDao: CallerSettingDao,
    private val messageSettingDao: MessageSettingDao,
    private val eventManager: EventManager
) : UserPreferencesRepository {

    companion object {}

    /**
     * Clears invalid settings from the local caller and message stores.
     */
    override suspend fun clearPreferences() {
        callerSettingDao.deleteAll()
        messageSettingDao.deleteAll()
    }

    /**
     * Saves a single user preference locally and, unless it is pending, submits it through [submitPreferences].
     *
     * @param item The user preference to save.
     * @return A [PNBResult] indicating success or failure.
     * @throws ApiUtils.IncorrectUserPreferenceActionError if the action is NONE.
     */
    override suspend fun savePreference(item: UserPreference): PNBResult<UserPreferenceStatus> {
        if (item.action == UserPreference.Action.NONE.value) {
            throw ApiUtils.IncorrectUserPreferenceActionError("UserPreference state is NONE, shouldn't be added.")
        }

        // Both checks run independently, so a setting of either type gets its matching store
        // updated.
        if (item is CallerSetting) {
            callerSettingDao.updateSetting(item)
        }
        if (item is MessageSetting) {
            messageSettingDao.updateSettingAsync(item)
        }

        // Pending items are stored locally but not submitted, and the result carries an empty
        // status.
        if (item.isPending) {
            LogUtil.info(
                "UserPreferencesRepositoryImpl#addUserPreference",
                "${item.e164Number} setting is being queued because user is pending"
            )
            return PNBResult.Success(UserPreferenceStatus())
        }

        // Tracking happens only for non-pending items and before the submit, so it is recorded
        // even if the submit fails.
        eventManager.trackUserPreference(item)

        // submitPreferences writes the item locally again with insertAll before sending it.
        return submitPreferences(listOf(item))
    }

    /**
     * Saves the given preferences to the local stores, split by type.
     *
     * @param items The user preferences to save.
     */
    override suspend fun savePreferences(items: Array<UserPreference>) {
        // Unlike submitPreferences, message settings are stored here whether or not PNB_MESSAGING
        // is enabled.
        val messageSettings = items.filterIsInstance<MessageSetting>()
        messageSettingDao.insertAllAsync(messageSettings)

        val callerSettings = items.filterIsInstance<CallerSetting>()
        callerSettingDao.insertAll(callerSettings)
    }

    override suspend fun getPreferencesBySim(simAuthState: SIMAuthState): List<UserPreference> {
        return emptyList()
    }

    /**
     * Clears the pending state of each given preference in its local store.
     *
     * @param prefs The list of preferences to process.
     */
    override suspend fun updatePreferences(prefs: List<UserPreference>) {
        // This mutates the caller's objects: each one leaves with isPending set to false.
        prefs.forEach {
            it.isPending = false

            if(it is CallerSetting){

                callerSettingDao.insertSetting(it)

            }else if( it is MessageSetting){
                messageSettingDao.insertSetting(it)

            }
        }

    }

    /**
     * Returns a [Flow] that emits the latest combined list of all caller and message preferences.
     */
    override fun getPreferencesFlow(): Flow<List<UserPreference>> = combine(
        callerSettingDao.observeAll(),
        messageSettingDao.observeAll(),
        UserPreferencesRepositoryImplGetUserPrefsClosure()
    )

    /**
     * Gets a list of preferences filtered by a specific action.
     *
     * @param action The action to filter by.
     * @return A list of matching user preferences from local storage.
     */
    override fun getPreferencesByAction(action: Int): List<UserPreference> {
        // Caller settings come first in the result, followed by message settings.
        val filteredCallerSettings = callerSettingDao.getAll().filter { it.action == action }
        val filteredMessageSettings = messageSettingDao.getUserPreferences().filter { it.action == action }
        return filteredCallerSettings + filteredMessageSettings
    }

    /** Fetches the account's preferences from Neotron and keeps them as the local ones. */
    override suspend fun fetchPreferencesBySim(simAuthState: SIMAuthState): List<UserPreference> {
        // The fetched settings are written to the local stores and returned unchanged.
        val settings = NeotronRepositoryImpl.getSyncedUserPrefs(true, null, 1).awaitFirst().map { it.setting }
        savePreferences(settings.toTypedArray())
        return settings
    }

    override suspend fun refreshPreferences() {
    }

    /**
     * Retrieves a pair of caller and message settings for a specific phone number.
     *
     * @param e164NUmber The E.164 formatted phone number.
     * @return A pair containing the [CallerSetting] and [MessageSetting], either of which may be null.
     */
    override fun getPreferencesByNumber(e164NUmber: String): Pair<CallerSetting?, MessageSetting?> {
        return Pair(
            first = callerSettingDao.findByE164Number(e164NUmber),
            second = messageSettingDao.getByE164Number(e164NUmber)
        )
    }

    /**
     * Updates a user preference locally and, unless it is pending, on the remote server.
     * The local change is rolled back if the remote update fails.
     *
     * @param setting The preference to update.
     * @return A [PNBResult] indicating the outcome of the update operation.
     * @throws ApiUtils.IncorrectUserPreferenceActionError if the action is NONE.
     */
    override suspend fun updatePreference(setting: UserPreference): PNBResult<Unit> {
        // Keep the stored version to roll back to if the remote update fails.
        val existingPref = if (setting is CallerSetting) {
            // Read the stored version before the local write below, so a failed remote update can
            // be rolled back to it. Moving this after the write would capture the new values
            // instead.
            callerSettingDao.findByE164Number(setting.e164Number)
        } else {
            messageSettingDao.getByE164Number(setting.e164Number)
        }

        // The check runs after the lookup but before any write, so a NONE setting leaves both
        // stores untouched.
        if (setting.action == UserPreference.Action.NONE.value) {
            throw ApiUtils.IncorrectUserPreferenceActionError(
                "Cannot update UserPreference with state NONE, call delete instead."
            )
        }

        // Optimistically update local storage first.
        if (setting is CallerSetting) {
            callerSettingDao.updateSetting(setting)
        } else {
            // Any setting that is not a CallerSetting must be a MessageSetting, or this cast
            // throws.
            messageSettingDao.updateSettingAsync(setting as MessageSetting)
        }

        // Pending settings stay local only and report Success without contacting the backend.
        if (setting.isPending) {
            LogUtil.info(
                "UserPreferencesRepositoryImpl#",
                "${setting.e164Number} setting is being queued because user is pending"
            )
            return PNBResult.Success(Unit)
        }

        // Send update to remote backend.
        val remoteResult = updateUserPreferencesRemote(setting)

        // If remote update fails, rollback the optimistic local change.
        if (remoteResult !is PNBResult.Success && existingPref != null) {
            if (existingPref is CallerSetting) {
                callerSettingDao.updateSetting(existingPref)
            } else {
                messageSettingDao.updateSettingAsync(existingPref as MessageSetting)
            }
        }

        // The remote failure is returned as is, even after the local rollback.
        return remoteResult
    }

    /**
     * Saves a list of user preferences locally and submits the ones that are not pending to the remote data source.
     * Items with action NONE are skipped.
     *
     * @param items The preferences to submit.
     * @return A [PNBResult] with a [UserPreferenceStatus] detailing the outcome for each item,
     * or an internal error if no item has a valid action.
     */
    override suspend fun submitPreferences(items: List<UserPreference>): PNBResult<UserPreferenceStatus> {
        // Filter out PNBs that dont need to be updated on the backend using NONE Action
        val filteredItems = items.filter { it.action != UserPreference.Action.NONE.value }

        // An empty list, or one where every item is NONE, returns InternalError rather than
        // throwing.
        if (filteredItems.isEmpty()) {
            LogUtil.warn("UserPreferencesRepositoryImpl#", "UserPreference has no action!")
            return PNBResult.Failure.InternalError(
                ApiUtils.IncorrectUserPreferenceActionError("No PNBs added with valid Action.")
            )
        }

        // Persist to local database first.

        val callerSettings = filteredItems.filterIsInstance<CallerSetting>()
        val messageSettings = filteredItems.filterIsInstance<MessageSetting>()

        callerSettingDao.insertAll(callerSettings)

        // When PNB_MESSAGING is disabled, message settings are neither stored nor sent.
        if (Feature.PNB_MESSAGING.isEnabled()) {
            messageSettingDao.insertAllAsync(messageSettings)
        }

        // Pending items are not sent to the backend.
        val readyItems = filteredItems.filter { !it.isPending }

        // If every valid item is pending, nothing goes to the backend and an empty status is
        // returned.
        if (readyItems.isEmpty()) {
            return PNBResult.Success(UserPreferenceStatus())
        }

        // Exceptions thrown by addUserPreferencesRemote propagate out of this method instead of
        // becoming a Failure.
        val status = if (!Feature.PNB_MESSAGING.isEnabled()) {
            val callerSettingsToCommit = readyItems.filterIsInstance<CallerSetting>()
            PNBResult.Success(addUserPreferencesRemote(callerSettingsToCommit))
        } else {
            PNBResult.Success(addUserPreferencesRemote(readyItems))
        }

        return status
    }

    /**
     * Deletes a user preference. Without a preference id, a pending preference is removed locally
     * and any other is marked for pending deletion. With a preference id, it is removed locally and
     * a delete request is sent to the remote server; the local removal is rolled back on failure.
     *
     * @param setting The preference to delete.
     * @return A [PNBResult] indicating success or failure.
     * @throws ApiUtils.IncorrectUserPreferenceActionError if the action is not NONE.
     */
    override suspend fun removePreference(setting: UserPreference): PNBResult<Unit> {
        // Only preferences with action NONE can be deleted.
        if (setting.action != UserPreference.Action.NONE.value) {
            throw ApiUtils.IncorrectUserPreferenceActionError("UserPreference state is not NONE, call update instead.")
        }

        val result: PNBResult<Unit> = try {
            // Without a preference id, the setting is treated as never having reached the backend.
            if (setting.preferenceId.isNullOrEmpty()) {
                // Without a preference id only the local stores are changed.
                if (setting is CallerSetting) {
                    if (!setting.isPending) {
                        // This marks the passed object itself, and the row is kept so
                        // processPendingDeletes can handle it after a later submit.
                        setting.isPendingDelete = true
                        callerSettingDao.updateSetting(setting)
                    } else {
                        // A pending setting was never sent, so dropping the row is enough.
                        callerSettingDao.deleteByE164Number(setting.e164Number)
                    }
                } else {
                    if (!setting.isPending) {
                        setting.isPendingDelete = true
                        messageSettingDao.updateSettingAsync(setting as MessageSetting)
                    } else {
                        messageSettingDao.deleteByE164NumberAsync(setting.e164Number)
                    }
                }
                PNBResult.Success(Unit)
            } else {
                // The preference has an ID, so we need to delete it from the backend.
                if (setting.isPending) {
                    // This is caught below and returned as InternalError.
                    throw Exception("${setting.e164Number} setting is pending but has a pref id, shouldn't be a possible state")
                } else {
                    // Optimistically delete locally
                    if (setting is CallerSetting) {
                        callerSettingDao.deleteByE164Number(setting.e164Number)
                    } else {
                        messageSettingDao.deleteByE164NumberAsync(setting.e164Number)
                    }
                    val remoteResult = deleteUserPreferencesRemote(setting)
                    // If remote call fails, roll back local deletion.
                    if (remoteResult !is PNBResult.Success) {
                        // The rollback writes back the setting as passed in, with action NONE.
                        if (setting is CallerSetting) {
                            callerSettingDao.updateSetting(setting)
                        } else {
                            messageSettingDao.updateSettingAsync(setting as MessageSetting)
                        }
                    }
                    remoteResult
                }
            }
        } catch (e: Exception) {
            LogUtil.e("UserPreferencesRepositoryImpl#deleteUserPreference", "Error deleting PNB", e)
            PNBResult.Failure.InternalError(e)
        }
        return result
    }

    /**
     * Submits a list of preferences to the backend server via a POST request.
     *
     * @param items The preferences to add.
     * @return A [UserPreferenceStatus] containing the success and failure status of each item.
     */
    @VisibleForTesting
    suspend fun addUserPreferencesRemote(items: List<UserPreference>): UserPreferenceStatus {
        // Every item, including message settings, is mapped with callerSettingToUserPreference.
        val posts = items.map { ApiUtils.callerSettingToUserPreference(it) }
        val request = UserPreferenceItemPostRequest(posts)

        try {
            val response: UserPreferenceTransaction =
                FoRemoteNeotron.featuresAndUserPrefsService.postUserPreference(1, ApiUtils.getMsisdnPlaceholder(), request, NetworkUtils.getHeaders())
            // If status polling fails, getUserPreferenceStatus removes the rows and rethrows. An
            // HttpException then triggers the cleanup below a second time, while other exceptions
            // propagate without it.
            val status = getUserPreferenceStatus(ApiUtils.getMsisdnPlaceholder(), items, response.transactionId)

            // Pending deletes must be filtered out before processUserPreferenceStatus, or those
            // items would be saved again as active.
            val updatedStatus = processPendingDeletes(status)
            processUserPreferenceStatus(updatedStatus)
            return updatedStatus
        } catch (e: HttpException) {
            LogUtil.e(
                "UserPreferencesRepositoryImpl#addUserPreferencesRemote",
                "Error posting UserPreference to network",
                e
            )
            // On failure, revert the optimistic update by deleting the just-added items.
            val callerNumbersToDelete = items.filterIsInstance<CallerSetting>().map { it.e164Number }
            val messageNumbersToDelete = items.filterIsInstance<MessageSetting>().map { it.e164Number }
            callerSettingDao.deleteByE164Numbers(callerNumbersToDelete)
            messageSettingDao.deleteByE164NumbersAsync(messageNumbersToDelete)
            // The exception is rethrown after the cleanup, so callers still see the failure.
            throw e
        }
    }

    /**
     * Deletes a single user preference from the remote server.
     *
     * @param setting The preference to delete.
     * @return A [PNBResult] indicating success or failure.
     */
    @VisibleForTesting
    suspend fun deleteUserPreferencesRemote(setting: UserPreference): PNBResult<Unit> {
        return try {
            LogUtil.info(
                "UserPreferencesRepositoryImpl#deleteUserPreferencesRemote",
                "deleting setting: ${setting.e164Number}  action -> ${setting.action}"
            )
            // This guarantees a non-empty preferenceId for the call below. A missing id becomes
            // InternalError through the generic catch.
            setting.preferenceId.takeIf { !it.isNullOrEmpty() }
                ?: throw ApiUtils.ApiCallBuildError("Request could not be completed because preference id is missing")

            val response: Response<Void> = FoRemoteNeotron.featuresAndUserPrefsService.deleteUserPreference(1, ApiUtils.getMsisdnPlaceholder(), setting.preferenceId, NetworkUtils.getHeaders())
            // A non-2xx response becomes NetworkError, a socket timeout becomes NoNetworkError,
            // and anything else becomes InternalError.
            if (response.isSuccessful) {
                PNBResult.Success(Unit)
            } else {
                val httpException = HttpException(response)
                LogUtil.e(
                    "UserPreferencesRepositoryImpl#deleteUserPreferencesRemote",
                    "Error deleting PNB",
                    httpException
                )
                PNBResult.Failure.NetworkError(httpException)
            }
        } catch (e: SocketTimeoutException) {
            LogUtil.e(
                "UserPreferencesRepositoryImpl#deleteUserPreferencesRemote",
                "Error connecting to network",
                e
            )
            PNBResult.Failure.NoNetworkError(e)
        } catch (e: Exception) {
            LogUtil.e("UserPreferencesRepositoryImpl#deleteUserPreferencesRemote", "Error deleting PNB from backend", e)
            PNBResult.Failure.InternalError(e)
        }
    }

    /**
     * Fetches the status of a user preference transaction from the backend, with retries.
     *
     * @param number The phone number associated with the transaction.
     * @param settings The list of original settings submitted, used for rollback on failure.
     * @param transactionId The ID of the transaction to check.
     * @return The final [UserPreferenceStatus].
     */
    @VisibleForTesting
    suspend fun getUserPreferenceStatus(
        number: String,
        settings: List<UserPreference>,
        transactionId: String
    ): UserPreferenceStatus {
        // The backend gets the lookup format, while the rollback below uses the stored e164Number
        // values.
        val backendNumber = PhoneNumberHelper.formatForLookup(number)
        try {
            // The rollback only runs once NetworkUtils.retry gives up and throws.
            return NetworkUtils.retry(10, 500L, "UserPreferencesRepositoryImpl#","Retrying fetching UserPreference transaction"
            ) {
                userPrefsService.getUserPreferenceStatus(1, backendNumber, transactionId,
                    NetworkUtils.getHeaders())
            }
        } catch(e: Exception) {
            LogUtil.e("UserPreferencesRepositoryImpl#","Error fetching UserPreference transaction",e)
            // On final failure, rollback the optimistic changes.
            val callerNumbersToDelete = settings.filterIsInstance<CallerSetting>().map { it.e164Number }
            val messageNumbersToDelete = settings.filterIsInstance<MessageSetting>().map { it.e164Number }
            callerSettingDao.deleteByE164Numbers(callerNumbersToDelete)
            messageSettingDao.deleteByE164NumbersAsync(messageNumbersToDelete)
            throw e // Re-throw the final exception
        }
    }

    /**
     * Handles caller settings marked for pending deletion: failed ones are removed locally,
     * successful ones are processed concurrently and left out of the returned successful items.
     *
     * @param status The [UserPreferenceStatus] received from the backend.
     * @return A [UserPreferenceStatus] without the successful items that were pending deletion.
     */
    @VisibleForTesting
    suspend fun processPendingDeletes(status: UserPreferenceStatus): UserPreferenceStatus = coroutineScope {
        // This is a snapshot of the caller settings pending deletion, keyed by e164Number. It is a
        // concurrent map because it is shared with the async blocks below.
        val pendingDeletes = ConcurrentHashMap(
            callerSettingDao.getAll()
                .filter { it.isPendingDelete }
                .associateBy { it.e164Number }
        )
        val deferredJobs = ConcurrentLinkedQueue<Pair<String, Response<Void>>>()

        // When a pending delete fails on the backend, its local row is still removed.
        status.failItems.forEach {
            if(pendingDeletes.containsKey(it.number)) callerSettingDao.deleteByE164Number(it.number)
        }


        // awaitAll waits for every job before the filter below. Inside coroutineScope, one failing
        // job cancels the others and the exception propagates.
        status.successfulItems.filter { pendingDeletes.containsKey(it.number) }.map {
            async(block = UserPreferencesRepositoryImplProcessPendingDeletesRunningTasksClosure2x2x1(this@UserPreferencesRepositoryImpl, it, deferredJobs, pendingDeletes))
        }.awaitAll()

        // Items whose number is still a key in pendingDeletes are dropped from the successful
        // list.
        val filteredList = status.successfulItems.filter { !pendingDeletes.containsKey(it.number) }

        // failItems are passed through unchanged.
        UserPreferenceStatus(filteredList, status.failItems)
    }

    /**
     * Processes the final status of user preferences from the backend.
     * Successful items get their preference id and are no longer pending;
     * failed items are removed from local storage.
     *
     * @param userPreferenceStatus The final status object from the backend.
     */
    @VisibleForTesting
    suspend fun processUserPreferenceStatus(userPreferenceStatus: UserPreferenceStatus) {
        // This flag is set on every call, even when the status is empty.
        PreferenceUtils.putBoolean("PREF_SHOW_MIGRATION_MANAGE_NUMBERS", true)

        val callerSettingsToSave = mutableListOf<CallerSetting>()
        val messageSettingsToSave = mutableListOf<MessageSetting>()

        // Process successful items first.
        userPreferenceStatus.successfulItems.map { item ->
            val (preferenceId, number, _, numberType, _, stateOfUserPreference) = item
            // Numbers are converted to E.164 so they match the local store keys.
            val formattedNumber = PhoneNumberHelper.formatNumberToE164(number)
            LogUtil.info(
                "UserPreferencesRepositoryImpl#processUserPreferenceStatus",
                "Successful set preference for $formattedNumber to $stateOfUserPreference"
            )

            // Only numberType 1 updates caller settings and 2 updates message settings. Other
            // values change nothing locally.
            if (numberType == 1) {
                // Numbers with no local row are skipped without error.
                callerSettingDao.findByE164Number(formattedNumber)?.let {
                    it.preferenceId = preferenceId
                    it.isPending = false
                    if(it.state == 2){
                        it.state = 1
                    }
                    callerSettingsToSave.add(it)
                }
            }

            if (numberType == 2) {
                messageSettingDao.getByE164Number(formattedNumber)?.let {
                    it.preferenceId = preferenceId
                    it.isPending = false
                    if(it.state == 2){
                        it.state = 1
                    }
                    messageSettingsToSave.add(it)
                }
            }
        }

        // Successful items are saved in one batch per store, and only when the batch is non-empty.
        if (callerSettingsToSave.isNotEmpty()) {
            callerSettingDao.insertAll(callerSettingsToSave)
        }

        if (messageSettingsToSave.isNotEmpty()) {
            messageSettingDao.insertAllAsync(messageSettingsToSave)
        }
        // Process failed items.
        val callerNumbersToDelete = mutableListOf<CallerSetting>()
        val messageNumbersToDelete = mutableListOf<MessageSetting>()
        userPreferenceStatus.failItems.forEach { item ->
            val formattedNumber = PhoneNumberHelper.formatNumberToE164(item.number)
            LogUtil.info(
                "UserPreferencesRepositoryImpl#userPreferenceStatusToCallSetting",
                "FAILURE set preference for $formattedNumber description: ${item.description}"
            )
            // Failed items carry no type check, so a failed number is removed from both stores.
            callerSettingDao.findByE164Number(formattedNumber)?.let { callerNumbersToDelete.add(it) }
            messageSettingDao.getByE164Number(formattedNumber)?.let { messageNumbersToDelete.add(it) }
        }

        if(callerNumbersToDelete.isNotEmpty()) {
            callerSettingDao.deleteByE164Numbers(e164Numbers = callerNumbersToDelete.map { it.e164Number })
        }
        if(messageNumbersToDelete.isNotEmpty()) {
            messageSettingDao.deleteByE164NumbersAsync(e164Numbers = messageNumbersToDelete.map { it.e164Number })
        }
    }

    /**
     * Updates a single user preference on the remote server.
     *
     * @param setting The preference to update.
     * @return A [PNBResult] indicating success or failure.
     */
    @VisibleForTesting
    suspend fun updateUserPreferencesRemote(setting: UserPreference): PNBResult<Unit> {
        return try {
            LogUtil.info(
                "UserPreferencesRepositoryImpl#",
                "updating setting: ${setting.e164Number}  action -> ${setting.action}"
            )

            setting.preferenceId.takeIf { !it.isNullOrEmpty() }
                ?: throw ApiUtils.ApiCallBuildError("Request could not be completed because preference id is missing")
            // Tracking happens after the id check but before the request, so it is recorded even
            // if the request fails.
            eventManager.trackUserPreference(setting)
            // A non-2xx response becomes NetworkError without throwing.
            val response: Response<Void> = FoRemoteNeotron.featuresAndUserPrefsService.putUserPreference(1, ApiUtils.getMsisdnPlaceholder(), setting.preferenceId, ApiUtils.userPreferenceToPutRequest(setting), NetworkUtils.getHeaders())

            if (response.isSuccessful) {
                PNBResult.Success(Unit)
            } else {
                val httpException = HttpException(response)
                LogUtil.e(
                    "UserPreferencesRepositoryImpl#updateUserPreferencesRemote",
                    "Error updating PNB",
                    httpException
                )
                PNBResult.Failure.NetworkError(httpException)
            }

        } catch (e: SocketTimeoutException) {
            LogUtil.e(
                "UserPreferencesRepositoryImpl#updateUserPreferencesRemote",
                "Error connecting to network",
                e
            )
            PNBResult.Failure.NoNetworkError(e)
        } catch (e: Exception) {
            LogUtil.e("UserPreferencesRepositoryImpl#updateUserPreferencesRemote", "Error updating PNB", e)
            PNBResult.Failure.InternalError(e)
        }
    }
}
