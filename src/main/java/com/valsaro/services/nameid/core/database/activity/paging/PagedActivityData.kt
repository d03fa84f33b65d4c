/*
 * One page of activity items plus the nullable dates just before and after it.
 */
package com.valsaro.services.nameid.core.database.activity.paging

import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import java.util.Date

data class PagedActivityData(
        val data: List<ActivityDisplayable>,
        val prevDate: Date?,
        val nextDate: Date?
)
