/*
 * Provides the full activity list as a Flow or, deprecated, as LiveData. Both drop every item for
 * which StringParsingUtils.isBlank reports the e164Number as blank. The LiveData is built from the
 * Flow with asLiveData, so it collects only while it has active observers.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.StringParsingUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single

@Single
class GetActivityItemsUseCase(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    @Deprecated("")
    fun getActivityItemsLiveData(): LiveData<List<ActivityItem>> =
        getActivityItemsFlow().asLiveData().map {
            it.filter {
                !StringParsingUtils.isBlank(it.e164Number)
            }
        }

    fun getActivityItemsFlow(): Flow<List<ActivityItem>> =
        callLogRepo.getActivityFlow().map {
            it.filter {
                !StringParsingUtils.isBlank(it.e164Number)
            }
        }
}
