/*
 * Contract for stored event summary items: observe them as LiveData, delete one by suspending,
 * look them up by number, or fetch one before a date.
 */
package com.valsaro.services.nameid.domain.database.eventsummaryitem

import androidx.lifecycle.LiveData
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import java.util.Date

interface EventSummaryItemDao {
    fun observeAll(): LiveData<List<EventSummaryItem>>

    suspend fun deleteItem(item: EventSummaryItem)

    fun getActivityItemsByNumber(e164Number: String): List<EventSummaryItem>

    fun getOldestItemBefore(date: Date): EventSummaryItem?
}
