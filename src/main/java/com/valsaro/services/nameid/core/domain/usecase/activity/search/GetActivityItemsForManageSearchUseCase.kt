package com.valsaro.services.nameid.core.domain.usecase.activity.search

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.model.activity.ActivityItem

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import org.koin.core.annotation.Single

/**
 * Search use case for the manage caller settings screen.
 * This class will fetch only Activity items which are not in Caller setting.
 */
@Single
class GetActivityItemsForManageSearchUseCase(
    internal val activityDao: ActivityDao,
    internal val callerSettingDao: CallerSettingDao = AppServiceLocator.instance.getCallerSettingDao(),
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * Returns the activity items whose number is not in any caller setting.
     */
    @Deprecated("its broken as its not getting anything out of caller settings")
    fun getActivityItemsNotInCallerSettings(): List<ActivityItem> {
        // Caller settings are loaded once, before the items, so the filter below scans an
        // in-memory list and does not query per item.
        val allCallerSettings = callerSettingDao.getAll()
        val allActivityItems = activityDao.getActivityItemsForSearch()
        // An item is kept only if no setting has exactly the same e164Number string. With no
        // settings, every item is returned. For example, settings {A} and items [A, B, A] give
        // [B].
        return allActivityItems.filter { activityItem ->
            allCallerSettings.none { callerSetting -> callerSetting.e164Number == activityItem.e164Number }
        }
    }
}
