/*
 * Decides, for one UserPreference sent from the UI, whether to add, update or delete a caller or
 * message setting, and reports the change to analytics. execute checks the number, fetches the
 * stored preferences for it, copies a matching stored preferenceId onto the new setting, and then
 * sends it to the add, update or delete path. Each of those paths launches on the caller's scope
 * with the background dispatcher and runs the repository work in externalScope. It then switches
 * to mainDispatcher to notify the observer. execute returns before that work finishes, so the
 * outcome of the remote write reaches callers only through the observers.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.CallLogHelper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils

import io.reactivex.Observer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/**
 * Koin provides one shared instance, and the dispatchers and application scope are injected by
 * their qualifier names.
 */
@Single
class UpdateUserPreferenceUseCase(
    private val neotronRepository: NeotronRepository,
    internal val userPreferencesRepository: UserPreferencesRepository,
    private val subscriptionHelper: SubscriptionHelper,
    private val analyticsWrapper: AnalyticsWrapper,
    @Named("backgroundDispatcher") private val backgroundDispatcher: CoroutineDispatcher,
    @Named("mainDispatcher") internal val mainDispatcher: CoroutineDispatcher,
    @Named("applicationScope") internal val externalScope: CoroutineScope
) {
    /**
     * Used as the tag for every log call here; execute appends "execute" to it to form its own
     * tag.
     */
    internal val logTag: String = "UpdateCallerSettingUseCase#"

    /*
    * Adds a new UserPreference in the external scope and reports the outcome to the observer on the main dispatcher.
    * */
    private fun addCallerSetting(
        userPreference: UserPreference, observer: Observer<UserPreferenceStatus?>?,
        scope: CoroutineScope
    ) {
        LogUtil.info(logTag, " add caller setting $userPreference.e164Number")
        // The result-producing work runs in externalScope, not in the launched coroutine's scope,
        // so cancelling the caller's scope cancels only this wait and the observer delivery, not
        // the externalScope job.
        scope.launch(backgroundDispatcher) {
            try {
                // await rethrows any exception thrown by the block, which the catch below then
                // handles.
                val addResult = externalScope.async(
                    block = UpdateUserPreferenceUseCaseAddCallerSettingResultClosure1x1(
                        this@UpdateUserPreferenceUseCase,
                        userPreference
                    )
                ).await()

                // Observer callbacks always run on mainDispatcher; if the observer is null, the
                // result is dropped without notice.
                withContext(mainDispatcher) {
                    when (addResult) {
                        is PNBResult.Success -> {
                            LogUtil.debug(logTag, "Adding UserPreference successful")
                            observer?.onNext(addResult.data)
                            observer?.onComplete()
                        }

                        is PNBResult.Failure -> {
                            LogUtil.debug(
                                logTag,
                                "Adding UserPreference failed due to ${addResult::class} error"
                            )
                            // A Failure is reported to the observer through onError with the
                            // exception it carries.
                            observer?.onError(addResult.exception)
                            observer?.onComplete()
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(logTag, "Error adding UserPreference", e)
                // The same main-dispatcher switch is used for unexpected exceptions, with a block
                // that holds the observer and the caught exception.
                withContext(
                    mainDispatcher,
                    UpdateUserPreferenceUseCaseAddCallerSettingClosure1x2(observer, e)
                )
            }
        }
    }

    /**
     * Follows the same launch, externalScope async and main-dispatcher steps as the add path, but
     * the main-thread handling is a block that receives the result, this use case and a Unit
     * observer.
     */
    private fun deleteCallerSetting(
        userPreference: UserPreference, observer: Observer<Unit?>?,
        scope: CoroutineScope
    ) {
        LogUtil.info(logTag, " delete caller setting $userPreference.e164Number")
        scope.launch(backgroundDispatcher) {
            try {
                val deleteResult = externalScope.async(
                    block = UpdateUserPreferenceUseCaseDeleteCallerSettingResultClosure1x1(
                        this@UpdateUserPreferenceUseCase,
                        userPreference
                    )
                ).await()

                withContext(
                    mainDispatcher,
                    UpdateUserPreferenceUseCaseDeleteCallerSettingClosure1x1(
                        deleteResult,
                        this@UpdateUserPreferenceUseCase,
                        observer
                    )
                )
            } catch (e: Exception) {
                LogUtil.e(logTag, "Deleting adding UserPreference", e)
                withContext(
                    mainDispatcher,
                    UpdateUserPreferenceUseCaseDeleteCallerSettingClosure1x2(observer, e)
                )
            }
        }
    }

    /**
     * Example: a new non-NONE action with no old action reports an addition; with an old action it
     * reports a change, even if both values are equal; a null or NONE new action reports a
     * removal.
     */
    private fun reportActionAnalytics(newAction: Int?, oldAction: Int?) {
        if (newAction != null && newAction != UserPreference.Action.NONE.value) {
            if (oldAction == null) {
                analyticsWrapper.reportActionAdded(MainApplication.getAppContext(), newAction)
            } else {
                analyticsWrapper.reportActionChanged(
                    MainApplication.getAppContext(),
                    oldAction,
                    newAction
                )
            }
        } else {
            // A null old action is reported as the NONE value, so a removal is still recorded when
            // nothing was stored before.
            analyticsWrapper.reportActionRemoved(
                MainApplication.getAppContext(),
                oldAction ?: UserPreference.Action.NONE.value
            )
        }
    }

    /**
     * Same structure as deleteCallerSetting; the block built with this use case and the preference
     * produces the result that the main-dispatcher block passes to the observer.
     */
    private fun updateCallerSetting(
        userPreference: UserPreference, observer: Observer<Unit?>?,
        scope: CoroutineScope
    ) {
        LogUtil.info(logTag, " update on caller setting $userPreference.e164Number")

        scope.launch(backgroundDispatcher) {
            try {
                val result = externalScope.async(
                    block = UpdateUserPreferenceUseCaseUpdateCallerSettingResultClosure1x1(
                        this@UpdateUserPreferenceUseCase,
                        userPreference
                    )
                ).await()

                withContext(
                    mainDispatcher,
                    UpdateUserPreferenceUseCaseUpdateCallerSettingClosure1x1(
                        result,
                        this@UpdateUserPreferenceUseCase,
                        observer
                    )
                )
            } catch (e: Exception) {
                LogUtil.e(logTag, "Error updating UserPreference", e)
                withContext(
                    mainDispatcher,
                    UpdateUserPreferenceUseCaseUpdateCallerSettingClosure1x2(observer, e)
                )
            }
        }
    }

    /*
    * Depending on the UI action we either do an update or delete for the UserPreference.
    * */
    private fun applyActionToSetting(
        userPreference: UserPreference, actionToChangeTo: UserPreference.Action?,
        updatePrefObserver: Observer<Unit?>?,
        scope: CoroutineScope
    ) {
        val prefId = userPreference.preferenceId
        // The id counts as present only when it is non-null and non-empty; execute copies it from
        // the stored preference before calling here.
        val isUpdate = !prefId.isNullOrEmpty()

        // Identity comparison is valid for enum constants. NONE leads to a delete whether or not
        // an id is present. A null action with an id leads to an update. A non-NONE action without
        // an id does nothing, and the observer is never called.
        if (actionToChangeTo === UserPreference.Action.NONE) {
            deleteCallerSetting(userPreference, updatePrefObserver, scope)
        } else if (isUpdate) {
            updateCallerSetting(userPreference, updatePrefObserver, scope)
        }
    }

    /**
     * The returned Result reflects only validation, the lookup and the dispatch; the write itself
     * completes later on the coroutine scopes.
     */
    fun execute(newCallerSetting: UserPreference,
                 addPrefObserver: Observer<UserPreferenceStatus?>?,
        updatePrefObserver: Observer<Unit?>?,
        coroutineScope: CoroutineScope): Result<Unit> {

        val initMethodName = "${logTag}execute"
        // All three checks must pass: the number must be non-empty, valid and not restricted.
        // Otherwise the method returns a failed Result without touching the repository.
        if (!WidgetUtils.isEmptyString(newCallerSetting.e164Number) && PhoneNumberHelper.isValidNumber(
                newCallerSetting.e164Number
            ) && !CallLogHelper.isRestrictedNumber(newCallerSetting.e164Number)
        ) {
            try {
                val newPrefActionInt = newCallerSetting.action
                // The pending flag is set before the write paths run, so whatever is added or
                // updated carries the current subscription state.
                newCallerSetting.isPending = subscriptionHelper.isPendingSubscription()
                // This is a plain call on the caller's thread; if it throws, the catch below turns
                // that into a failed Result.
                val userPreferences: List<UserPreference> =
                    neotronRepository.getUserPreferences(newCallerSetting.e164Number)
                var remoteMessagePref: MessageSetting? = null
                var remoteCallerPref: CallerSetting? = null
                var messageExistsAlready = false
                var callerExistsAlready = false

                // Find the stored caller and message preferences.
                for (userPreference in userPreferences) {
                    if (userPreference is CallerSetting) {
                        callerExistsAlready = true
                        remoteCallerPref = userPreference
                    }
                    if (userPreference is MessageSetting) {
                        messageExistsAlready = true
                        remoteMessagePref = userPreference
                    }
                }
                if (newCallerSetting is MessageSetting && messageExistsAlready) {
                    // The !! cannot fail here, because remoteMessagePref and messageExistsAlready
                    // are set together in the loop.
                    newCallerSetting.preferenceId = remoteMessagePref!!.preferenceId
                    applyActionToSetting(
                        newCallerSetting,
                        UserPreference.Action.fromValue(newPrefActionInt),
                        updatePrefObserver,
                        coroutineScope
                    )
                    // Analytics uses the stored action as the old value, so changing a stored
                    // action to NONE is reported as a removal of that action.
                    reportActionAnalytics(newPrefActionInt, remoteMessagePref.action)
                } else if (newCallerSetting is MessageSetting && !messageExistsAlready && newPrefActionInt != UserPreference.Action.NONE.value) {
                    // New Message Preference.
                    addCallerSetting(newCallerSetting, addPrefObserver, coroutineScope)
                    reportActionAnalytics(newPrefActionInt, null)
                } else if (newCallerSetting is CallerSetting && callerExistsAlready) {
                    // Update Caller, already exists.
                    newCallerSetting.preferenceId = remoteCallerPref!!.preferenceId
                    applyActionToSetting(
                        newCallerSetting,
                        UserPreference.Action.fromValue(newPrefActionInt),
                        updatePrefObserver,
                        coroutineScope
                    )
                    reportActionAnalytics(newPrefActionInt, remoteCallerPref.action)
                } else if (newCallerSetting is CallerSetting && !callerExistsAlready && newPrefActionInt != UserPreference.Action.NONE.value) {
                    // A new caller setting with a non-NONE action and no stored caller setting is
                    // added.
                    addCallerSetting(newCallerSetting, addPrefObserver, coroutineScope)
                    reportActionAnalytics(newPrefActionInt, null)
                } else if (newPrefActionInt == UserPreference.Action.NONE.value) {
                    LogUtil.info(
                        initMethodName,
                        "Cannot add with NONE status." + newCallerSetting.e164Number
                    )
                    return Result(isSuccess = false, data = Unit)
                } else {
                    // This branch is reached only when the setting is neither a MessageSetting nor
                    // a CallerSetting and its action is not NONE. It reports an addition but
                    // starts no write.
                    reportActionAnalytics(newPrefActionInt, null)
                }
            } catch (e: Throwable) {
                // Catching Throwable means any error during the lookup or the dispatch is logged
                // and returned as a failed Result instead of propagating.
                LogUtil.e(initMethodName, "Updating caller setting failed with error", e)
                return Result(isSuccess = false, data = Unit)
            }
        } else {
            LogUtil.e(
                initMethodName,
                "Updating caller setting failed with error",
                Throwable("Invalid Number")
            )
            return Result(isSuccess = false, data = Unit)
        }

        // A successful Result means only that the matching path was started or that analytics was
        // reported.
        return Result(isSuccess = true, data = Unit)
    }
}
