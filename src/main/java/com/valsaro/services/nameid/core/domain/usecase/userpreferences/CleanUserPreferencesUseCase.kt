package com.valsaro.services.nameid.core.domain.usecase.userpreferences

import com.valsaro.services.nameid.core.domain.usecase.ClearBlockAndVoicemailUserPrefsUseCase
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.SubscriptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/**
 * A use case for cleaning user preferences and block/voicemail user prefs.
 */
@Single
public class CleanUserPreferencesUseCase(
    @Named("backgroundDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("applicationScope") private val javaScope: CoroutineScope,
    private val subscriptionHelper: SubscriptionHelper,
    private val clearBlockAndVoicemailUserPrefsUseCase: ClearBlockAndVoicemailUserPrefsUseCase,
    private val userPrefsRepo: UserPreferencesRepository,
) {

    /**
     * Cleans all user preferences stored in [UserPreferencesRepository] and, when
     * [SubscriptionHelper.isSubscribed] is false, also clears the block and voicemail user prefs.
     * Errors are logged, not rethrown.
     */
    public suspend operator fun invoke() {
        try {
            // Block and voicemail prefs are cleared only when there is no subscription. If that
            // step throws, clearPreferences is skipped, because both steps share one try block.
            if (!subscriptionHelper.isSubscribed()) {
                clearBlockAndVoicemailUserPrefsUseCase.clearUserPrefs()
            }
            userPrefsRepo.clearPreferences()
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so callers cannot tell whether clearing
            // succeeded.
            LogUtil.e(
                "CleanUserPreferencesUseCase#",
                "Error during cleanPNBData: ",
                e,
            )
        }
    }

    /**
     * Launches [invoke] in a coroutine on the given dispatcher.
     */
    public fun invokeJavaCompat() {
        // This returns at once without waiting. Java callers can use it because it needs no
        // coroutine context.
        javaScope.launch(dispatcher) {
            invoke()
        }
    }

    public companion object

}
