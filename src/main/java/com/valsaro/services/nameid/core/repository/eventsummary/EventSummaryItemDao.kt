/*
 * Storage contract for event summary items. Observing yields a Flow, and bulk load, clear and
 * replace are suspend calls, with clear and replace scoped by SIMAuthState. Lookup by E.164 number
 * and listing are plain synchronous calls, and convertToSummaryItem maps a recent-activity row to
 * an item or null.
 */
package com.valsaro.services.nameid.core.repository.eventsummary

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import kotlinx.coroutines.flow.Flow

interface EventSummaryItemDao {

    fun observeSummaryItems(): Flow<List<EventSummaryItem>>

    suspend fun loadAllSummaryItems(): List<EventSummaryItem>

    suspend fun clearEventSummaries(simAuthState: SIMAuthState)

    suspend fun replaceSummaryItems(
        items: List<EventSummaryItem>,
        simAuthState: SIMAuthState
    )

    suspend fun deleteSummaryItems(vararg item: EventSummaryItem)

    suspend fun updateSummaryItems(vararg items: EventSummaryItem)

    fun findSummaryItemsByNumber(e164Number: String): List<EventSummaryItem>

    fun getAllSummaryItems(): List<EventSummaryItem>

    fun convertToSummaryItem(item: RecentActivityDisplayable): EventSummaryItem?
}
