/*
 * Declares the store of caller settings keyed by E.164 number strings. It offers blocking lookups,
 * a suspend single delete, clears and batch deletes that run later, and a Flow that emits the
 * whole list.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.model.CallerSetting
import kotlinx.coroutines.flow.Flow

interface CallerSettingsRepository {

    fun findCallerSetting(e164Number: String): CallerSetting?

    fun clear()

    @Deprecated("This function might require a coroutine to run properly.")
    fun clearAllLoadedUserPrefsSync()

    suspend fun deleteCallerSetting(e164Number: String)

    fun getAllCallerSettings(): List<CallerSetting>

    fun observeCallerSettings(): Flow<List<CallerSetting>>

    @Deprecated("This function might require a coroutine to run properly.")
    fun deleteCallerSettingsSync(e164Numbers: List<String>)
}
