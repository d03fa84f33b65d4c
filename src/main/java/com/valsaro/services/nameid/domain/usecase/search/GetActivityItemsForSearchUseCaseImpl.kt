/*
 * Fetches the activity items for search by calling the DAO's getActivityItemsForSearch, with the
 * Realm-backed ActivityDao as default and a constructor parameter to swap it.
 */
package com.valsaro.services.nameid.domain.usecase.search

import com.valsaro.services.nameid.domain.database.activity.ActivityDaoRealmImpl
import com.valsaro.services.nameid.model.activity.ActivityDao
import com.valsaro.services.nameid.model.activity.ActivityItem

class GetActivityItemsForSearchUseCaseImpl(
    private val activityDao: ActivityDao = ActivityDaoRealmImpl()
) : GetActivityItemsForSearchUseCase {
    override fun execute(): List<ActivityItem> {
        return activityDao.getActivityItemsForSearch()
    }
}
