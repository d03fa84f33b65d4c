/*
 * Declares storage operations for caller settings keyed by E.164 number: observing all settings as
 * a Flow, lookup, insert, update and delete, singly or in bulk.
 */
package com.valsaro.services.nameid.domain.database.callersetting

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import kotlinx.coroutines.flow.Flow

interface CallerSettingDao {

    /**
     * Plain blocking lookup; the nullable result allows for no matching setting.
     */
    fun findSetting(e164Number: String): CallerSetting?

    suspend fun deleteByNumber(e164Number: String)

    fun observeSettings(): Flow<List<CallerSetting>>

    suspend fun insertSetting(setting: CallerSetting)

    suspend fun insertAll(settings: List<CallerSetting>)

    suspend fun updateSetting(setting: CallerSetting)

    suspend fun deleteAll()

    suspend fun deleteSetting(setting: CallerSetting)

    /**
     * Also non-suspending, unlike most writes here.
     */
    fun getUserPreferences(): List<UserPreference>

    suspend fun deleteByNumbers(e164Numbers: List<String>)
}
