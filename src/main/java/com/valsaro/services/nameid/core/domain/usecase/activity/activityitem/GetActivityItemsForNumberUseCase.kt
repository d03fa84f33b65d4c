/*
 * Provides one number's activity items three ways: as deprecated LiveData, as a Flow, and as a
 * one-shot list. The LiveData and Flow paths start from the repository's full activity flow and
 * keep items whose e164Number equals the argument. The list path asks the repository for that
 * number directly.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import kotlinx.coroutines.flow.map
import org.koin.core.annotation.Single

@Single
class GetActivityItemsForNumberUseCase(
    private val callLogRepo: CallLogRepository = AppServiceLocator.getCallLogRepository()
) {
    @Deprecated("")
    fun getItemsLiveDataForNumber(e164Number: String): LiveData<List<ActivityItem>> =
        getItemsFlowForNumber(e164Number).asLiveData().map {
            it.filter {
                it.e164Number == e164Number
            }
        }

    /**
     * Matching is exact string equality, so a number written in another format than the stored one
     * matches nothing.
     */
    fun getItemsFlowForNumber(e164Number: String) =
        callLogRepo.getActivityFlow().map {
            it.filter {
                it.e164Number == e164Number
            }
        }

    fun getItemsForNumber(e164Number: String): List<ActivityItem> =
        callLogRepo.getActivityItemsByNumber(e164Number)
}
