/*
 * Packages a single-setting delete as a suspend function taking a CoroutineScope, so an instance
 * can be handed to launch. It calls the repository's deleteCallerSetting and turns any exception
 * into a log entry.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.CoroutineScope

/** Deletes a single caller setting in the background, logging any failure. */
internal class CallerSettingsRepositoryImplDeleteCallerSettingSyncClosure(
    private val repository: CallerSettingsRepositoryImpl,
    private val e164Number: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.deleteCallerSetting(e164Number)
        } catch (e: Exception) {
            LogUtil.e(
                "CallerSettingsRepositoryImpl#clearAllLoadedUserPrefsSync", "Error writing to database: ", e
            )
        }
    }
}
