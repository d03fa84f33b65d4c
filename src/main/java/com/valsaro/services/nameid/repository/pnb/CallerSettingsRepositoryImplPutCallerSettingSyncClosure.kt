/*
 * Wraps the save of one setting as a suspend (CoroutineScope) -> Unit so it can be passed to
 * launch. It forwards to saveCallerSetting, which calls the DAO's updateSetting, and logs any
 * exception rather than rethrowing it.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.utility.LogUtil
import kotlinx.coroutines.CoroutineScope

/** Saves a single caller setting in the background, logging any failure. */
internal class CallerSettingsRepositoryImplPutCallerSettingSyncClosure(
    private val repository: CallerSettingsRepositoryImpl,
    private val setting: CallerSetting
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.saveCallerSetting(setting)
        } catch (e: Exception) {
            LogUtil.e(
                "CallerSettingsRepositoryImpl#putCallerSettingSync", "Error writing to database: ", e
            )
        }
    }
}
