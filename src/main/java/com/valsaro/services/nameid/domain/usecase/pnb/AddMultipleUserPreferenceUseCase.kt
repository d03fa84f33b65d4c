/*
 * Marks each given preference with the current pending-subscription flag and state 2, then submits
 * those with usable numbers on the background dispatcher. The repository's result goes to an
 * optional RxJava observer on the main dispatcher. invoke returns as soon as the coroutine is
 * launched, so its Result only shows whether the marking and launch steps threw, never whether
 * submission succeeded. execute keeps only the UserPreference items of a mixed list and then
 * delegates to invoke.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.utility.CallLogHelper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.SubscriptionHelper
import com.valsaro.services.nameid.utility.WidgetUtils

import io.reactivex.Observer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Single
class AddMultipleUserPreferenceUseCase(
    internal val userPreferencesRepository: UserPreferencesRepository,
    private val subscriptionHelper: SubscriptionHelper,
    @param:Named("background") private val backgroundDispatcher: CoroutineDispatcher,
    @param:Named("main") internal val mainDispatcher: CoroutineDispatcher
) {
    /**
     * Serves as the tag inside the coroutine and, with "execute" appended, as the tag for
     * launch-time failures.
     */
    internal val logTag = "AddMultipleUserPreferenceUseCase#"

    operator fun invoke(
        newSettings: List<UserPreference>,
        observer: Observer<UserPreferenceStatus>?,
        scope: CoroutineScope
    ): Result<Unit> {
        val method = "${logTag}execute"

        return try {
            // These fields are set on the caller's own objects, before filtering, so settings
            // later dropped for bad numbers are still changed.
            newSettings.forEach { setting ->
                setting.isPending = subscriptionHelper.isPendingSubscription()
                setting.state = 2
            }

            // The coroutine is tied to the given scope and is not awaited here; all results reach
            // the caller only through the observer.
            scope.launch(backgroundDispatcher) {
                try {
                    // Only submit settings whose numbers pass validation
                    val filteredSettings = newSettings.filter { setting ->
                        !WidgetUtils.isNullOrEmpty(setting.e164Number) &&
                        PhoneNumberHelper.isValidNumber(setting.e164Number) &&
                        !CallLogHelper.isExcludedNumber(setting.e164Number)
                    }

                    // filteredSettings can be empty, for example when every number is blank,
                    // invalid or excluded, and it is still submitted.
                    val pnbResult = userPreferencesRepository.submitPreferences(filteredSettings)
                    
                    // Observer callbacks run on the main dispatcher, whatever thread the
                    // repository finished on.
                    withContext(mainDispatcher) {
                        when (pnbResult) {
                            is PNBResult.Success -> {
                                LogUtil.debug(logTag, "Adding UserPreferences successful")
                                // On success the observer gets the returned status and then
                                // onComplete.
                                observer?.onNext(pnbResult.data)
                                observer?.onComplete()
                            }
                            is PNBResult.Failure -> {
                                LogUtil.debug(logTag, "Adding UserPreferences failed due to ${pnbResult::class} error")
                                observer?.onError(pnbResult.exception)
                                observer?.onComplete()
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // This also catches exceptions thrown by the filter, by the repository or by
                    // the observer's success callbacks, and forwards them to the observer.
                    LogUtil.e(logTag, "Error adding UserPreferences", exception)
                    
                    withContext(mainDispatcher) {
                        observer?.onError(exception)
                        observer?.onComplete()
                    }
                }
            }

            // True only means the settings were marked and the coroutine was launched.
            Result(true, Unit)
        } catch (exception: Throwable) {
            // Reached when the marking loop or the launch call throws; no submission has started
            // and the observer is not told.
            LogUtil.e(method, "Updating caller setting failed with error", exception)
            Result(false, Unit)
        }
    }

    /** Submits the caller and message settings among [userPreferenceList]. */
    fun execute(
        userPreferenceList: List<Any>,
        multiAddResponseObserver: Observer<UserPreferenceStatus>?,
        applicationScope: CoroutineScope
    ): Result<Unit> = invoke(userPreferenceList.filterIsInstance<UserPreference>(), multiAddResponseObserver, applicationScope)
}
