package com.valsaro.services.nameid.core.domain.usecase.activity.search

import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.realm.RQLBuilder

import kotlinx.coroutines.flow.Flow

import org.koin.core.annotation.Single

/**
 * Search use case which gets Activity items from Activity.
 * [getActivityItemsFlow] -> observes Activity Items with "deleteRecord": false
 */
@Single
class GetActivityItemsForSearchUseCase(
    private val activityDao: ActivityDao
) {

    /**
     * This is a one-shot list from the DAO. Unlike the flow below, it adds no deleteRecord
     * condition here.
     */
    fun getActivityItems(): List<ActivityItem> {
        return activityDao.getActivityItemsForSearch()
    }

    /**
     * The query passed to the DAO keeps only records whose deleteRecord field equals false.
     */
    fun getActivityItemsFlow(): Flow<List<ActivityItem>> =
        activityDao.getActivityFlow(RQLBuilder().equalTo("deleteRecord", false).build())
}
