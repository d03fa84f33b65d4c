/*
 * Wraps a batch save as a suspend (CoroutineScope) -> Unit for use with launch. It passes the
 * whole list to saveCallerSettings, which hands it to the DAO's insertAll in one call.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.CoroutineScope

/** Saves a list of caller settings in the background, logging any failure. */
internal class CallerSettingsRepositoryImplPutCallerSettingsSyncClosure(
    private val repository: CallerSettingsRepositoryImpl,
    private val settings: List<CallerSetting>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // An exception from the batch is logged and swallowed, and nothing here retries any of
            // the list's settings.
            repository.saveCallerSettings(settings)
        } catch (e: Exception) {
            LogUtil.e(
                "CallerSettingsRepositoryImpl#putCallerSettingsSync",
                "Error writing to database:  ",
                e
            )
        }
    }
}
