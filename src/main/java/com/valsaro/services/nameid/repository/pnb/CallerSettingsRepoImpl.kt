/*
 * Implements the repository by delegating each call to a CallerSettingDao. Every write, delete and
 * clear launches a coroutine on the BackgroundRealmThread dispatcher, and that coroutine calls the
 * matching suspend method, which calls the DAO. The caller gets back no handle to wait on. Reads
 * call the DAO on the caller's thread.
 */
package com.valsaro.services.nameid.repository.pnb

import com.valsaro.services.nameid.domain.database.callersetting.CallerSettingDao
import com.valsaro.services.nameid.domain.database.callersetting.CallerSettingDaoRealmImpl
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.utility.BackgroundRealmThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A DAO can be passed in, for example a test double; otherwise each instance creates its own
 * CallerSettingDaoRealmImpl.
 */
class CallerSettingsRepoImpl(
    private val callerSettingDao: CallerSettingDao = CallerSettingDaoRealmImpl()
) : CallerSettingsRepo {

    override fun putCallerSetting(setting: CallerSetting) {
        // Each call builds a new scope with no parent Job, so nothing here cancels or awaits the
        // work, and the method returns before the setting is stored.
        CoroutineScope(BackgroundRealmThread.getDispatcher()).launch {
            putCallerSettingSuspend(setting)
        }
    }

    /**
     * Runs on the calling thread, so it may not yet see a put launched just before it.
     */
    override fun getCallerSettings(): List<CallerSetting> {
        return callerSettingDao.getCallerSettings()
    }

    override fun deleteCallerSetting(e164Number: String) {
        CoroutineScope(BackgroundRealmThread.getDispatcher()).launch {
            deleteCallerSettingSuspend(e164Number)
        }
    }

    override fun deleteCallerSettings(e164Numbers: List<String>) {
        CoroutineScope(BackgroundRealmThread.getDispatcher()).launch {
            deleteCallerSettingsSuspend(e164Numbers)
        }
    }

    override fun putCallerSettings(settings: List<CallerSetting>) {
        CoroutineScope(BackgroundRealmThread.getDispatcher()).launch {
            putCallerSettingsSuspend(settings)
        }
    }

    override fun clearAllLoadedUserPrefs() {
        CoroutineScope(BackgroundRealmThread.getDispatcher()).launch {
            clearAllLoadedUserPrefsSuspend()
        }
    }

    /**
     * The suspend variants do not switch dispatcher: they reach the DAO on whatever context the
     * calling coroutine uses.
     */
    suspend fun clearAllLoadedUserPrefsSuspend() {
        callerSettingDao.clearAllLoadedUserPrefs()
    }

    /**
     * No launching wrapper exists for this one;
     * CallerSettingsRepoImplClearLoadedUserPrefSyncClosure calls it from its coroutine body.
     */
    suspend fun clearLoadedUserPrefSuspend(setting: CallerSetting) {
        callerSettingDao.clearLoadedUserPref(setting)
    }

    suspend fun deleteCallerSettingSuspend(e164Number: String) {
        callerSettingDao.deleteCallerSetting(e164Number)
    }

    suspend fun deleteCallerSettingsSuspend(e164Numbers: List<String>) {
        callerSettingDao.deleteCallerSettings(e164Numbers)
    }

    suspend fun putCallerSettingSuspend(setting: CallerSetting) {
        callerSettingDao.putCallerSetting(setting)
    }

    suspend fun putCallerSettingsSuspend(settings: List<CallerSetting>) {
        callerSettingDao.putCallerSettings(settings)
    }
}
