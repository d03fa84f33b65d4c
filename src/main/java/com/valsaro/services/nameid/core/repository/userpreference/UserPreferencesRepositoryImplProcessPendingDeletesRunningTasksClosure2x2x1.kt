/*
 * Runs one remote delete for a preference item and records the outcome in collections it shares
 * with the tasks for other items. The response is queued under the item id, and the item's number
 * picks the caller setting in the shared map that this task settles. Because the queue and map are
 * concurrent collections, several such tasks can write to them at once.
 */
package com.valsaro.services.nameid.core.repository.userpreference

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NetworkUtils
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Deletes a pending user preference remotely and settles its local caller setting.
 */
internal class UserPreferencesRepositoryImplProcessPendingDeletesRunningTasksClosure2x2x1(
    private val repository: UserPreferencesRepositoryImpl,
    private val item: UserPreferenceItem,
    private val results: ConcurrentLinkedQueue<Pair<String, Response<Void>>>,
    private val settings: ConcurrentMap<String, CallerSetting>,
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // The result is whatever branch ran: Unit after a successful response, otherwise the
        // setting removed from the map, or null if there was none.
        return try {
            repository.userPrefsService.deleteUserPreference(
                1,
                ApiUtils.getToken(),
                item.id,
                NetworkUtils.getHeaders()
            ).let {
                results.add(item.id to it)
                // Only a failed response drops the number from the map. On success its entry
                // stays.
                if (!it.isSuccessful) settings.remove(item.number) else Unit
            }
        } catch (e: Exception) {
            LogUtil.e("UserPreferenceRepositoryImpl", "Error deleting pending item", e)
            // A thrown error leaves no response to queue. The stored setting has its
            // pending-delete flag cleared and is saved through the DAO before it leaves the map.
            settings[item.number]?.let {
                it.isPendingDelete = false
                repository.callerSettingDao.updateSetting(it)
            }
            settings.remove(item.number)
        }
    }

}
