/*
 * Implements CallerSettingsRepository as a thin layer over CallerSettingDao. Reads and suspend
 * writes call the DAO directly. clear and the two Sync methods launch the DAO call on a background
 * dispatcher and return at once. The public suspend helpers are what the Sync methods and the
 * closure classes call, wrapping each call in try/catch and logging any failure.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/**
 * Registered as a Koin singleton. The defaults let it be built without injection, taking the DAO
 * from AppServiceLocator and the dispatcher from BackgroundRealmThread.
 */
@Single
class CallerSettingsRepositoryImpl(
    private val callerSettingDao: CallerSettingDao = AppServiceLocator.getCallerSettingDao(),
    @Named("backgroundDispatcher") private val backgroundRealmDispatcher: CoroutineDispatcher = BackgroundRealmThread.dispatcher
) : CallerSettingsRepository {

    override fun findCallerSetting(e164Number: String): CallerSetting? {
        return callerSettingDao.findByE164Number(e164Number)
    }

    override fun clear() {
        // Each call builds a new scope that nothing keeps a reference to, so the caller can
        // neither wait for nor cancel the delete.
        CoroutineScope(backgroundRealmDispatcher).launch { callerSettingDao.deleteAll() }
    }

    override fun clearAllLoadedUserPrefsSync() {
        CoroutineScope(backgroundRealmDispatcher).launch {
            try {
                // This calls the DAO's deletePending, while clear() calls deleteAll, so the two
                // methods run different DAO operations.
                clearCallerSettings()
            } catch (e: Exception) {
                LogUtil.e(
                    "CallerSettingsRepositoryImpl#clearAllLoadedUserPrefsSync", "Error writing to database: ", e
                )
            }
        }
    }

    override suspend fun deleteCallerSetting(e164Number: String) {
        callerSettingDao.deleteByE164Number(e164Number)
    }

    override fun getAllCallerSettings(): List<CallerSetting> {
        return callerSettingDao.getAll()
    }

    override fun observeCallerSettings(): Flow<List<CallerSetting>> {
        return callerSettingDao.observeAll()
    }

    override fun deleteCallerSettingsSync(e164Numbers: List<String>) {
        CoroutineScope(backgroundRealmDispatcher).launch {
            try {
                // The caller has already returned, so a failure here is only logged and never
                // reaches it.
                removeCallerSettings(e164Numbers)
            } catch (e: Exception) {
                LogUtil.e(
                    "CallerSettingsRepositoryImpl#deleteCallerSettingsSync", "Error writing to database: ", e
                )
            }
        }
    }

    suspend fun clearCallerSettings() {
        callerSettingDao.deletePending()
    }

    suspend fun removeCallerSettings(callerSettings: List<String>) {
        callerSettingDao.deleteByE164Numbers(callerSettings)
    }

    suspend fun saveCallerSetting(callerSetting: CallerSetting) {
        callerSettingDao.updateSetting(callerSetting)
    }

    suspend fun saveCallerSettings(callerSettings: List<CallerSetting>) {
        callerSettingDao.insertAll(callerSettings)
    }

    companion object
}
