package com.valsaro.services.nameid.core.database.activity.paging

import com.valsaro.services.nameid.model.activity.ActivityItem
import java.util.Date

data class PagedActivityData(
        val data: List<ActivityItem>,
        val prevDate: Date?,
        val nextDate: Date?
)
