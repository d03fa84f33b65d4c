/*
 * Subscribes to the activity-items flow during construction and stores a timestamp from the last
 * entry of each emitted list in preferences. Collection runs in a coroutine on the IO dispatcher
 * that init starts, so onUpdate runs off the constructing thread.
 */
package com.valsaro.services.nameid.model.observableRealm

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.GetActivityItemsUseCase
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ObsActivityItems(
    private var preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance(),
    getActivityItemsUseCase: GetActivityItemsUseCase = AppServiceLocator.instance.getActivityItemsUseCase()
) {
    private val LOG_TAG = "ObsActivityItem#"

    private val activityItems: Flow<List<ActivityItem>>

    init {
        activityItems = getActivityItemsUseCase.getActivityItemsFlow()

        CoroutineScope(Dispatchers.IO).launch {
            activityItems.collect {
                onUpdate(it)
            }
        }
    }

    // Remembers the date of the last entry in the updated activity list
    internal fun onUpdate(activity: List<ActivityDisplayable>) {
        LogUtil.debug(LOG_TAG, "Updated activity: ${activity.size} entries")
        // An empty list writes nothing, so the earlier stored value stays. Otherwise the last
        // element's date.time overwrites it, so for entries dated t1 then t2 the stored value is
        // t2's.
        if (activity.isNotEmpty()) preferenceUtils.putLong(
            "PREF_CALL_LOG_LAST_DISPLAYED_DATE",
            activity[activity.size - 1].date.time
        )
    }
}
