/*
 * Contract for fetching the activity items that search works over.
 */
package com.valsaro.services.nameid.domain.usecase.search

import com.valsaro.services.nameid.model.activity.ActivityItem

interface GetActivityItemsForSearchUseCase {
    fun execute(): List<ActivityItem>
}
