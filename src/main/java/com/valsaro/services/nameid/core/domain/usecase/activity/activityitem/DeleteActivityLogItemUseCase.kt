/*
 * Deletes one displayable item, with the path chosen by its runtime type. An ActivityItem is sent
 * by control number to the NeotronRepository call-log delete, with an observer built for the
 * analytics action. An EventSummaryItem becomes a one-entry delete request of number, formatted
 * date and disposition, which is handed to DeleteEventSummaryItemUseCase. Result(true, true) is
 * returned once the request is passed on, without checking its outcome; a null item or any other
 * type gives Result(false, false).
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryIdentifier
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryItemUseCase
import com.valsaro.services.nameid.domain.usecase.NeotronRepository
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.DateUtils
import com.valsaro.services.nameid.utility.LogUtil

/**
 * Business operator to delete an [ActivityDisplayable]: activity items are deleted through the
 * [NeotronRepository], event summary items through the [DeleteEventSummaryItemUseCase].
 */
@Deprecated("this implementation depends on CallActivityRepositoryImpl.kt codebase")
class DeleteActivityLogItemUseCase(
    private val item: ActivityDisplayable?,
    private val action: Beacon217Action?,
    private val deleteEventSummaryItemUseCase: DeleteEventSummaryItemUseCase,
    private val neotron: NeotronRepository,
    ): UseCase<Boolean> {

    private val logTag = "DeleteActivityLogItemUseCase#"

    override fun execute(): Result<Boolean> {
        // item is a private val, so after this null check the when branches can smart-cast it to
        // each concrete type.
        return if (item != null) {
            when (item) {
                is ActivityItem -> {
                    LogUtil.debug(logTag, "Deleting Activity Item: $item")
                    // The same single-element list is given to both the observer and the delete
                    // call, so both refer to the same control number.
                    val items = listOf(item.controlNumber)
                    val observer = NeotronRepositoryImpl.createDeleteActivityObserver(items, action)
                    neotron.deleteCallLogs(items, observer)
                    Result(true, true)
                }
                is EventSummaryItem -> {
                    val number = item.originatingNumber
                    // The timestamp is converted to the dash-separated year-month-day form used in
                    // the EventSummaryIdentifier.
                    val date = DateUtils.getDateInYearMonthDayFormatWithDash(item.timeStamp)
                    val disposition = item.disposition
                    val deleteEventSummaryItem = listOf(
                        EventSummaryIdentifier(number, date, disposition)
                    )
                    val deleteEventSummaryRequest = EventSummaryDeleteRequest(deleteEventSummaryItem)
                    val observer = NeotronRepositoryImpl.getDefaultEventSummaryDeleteObserver(item, null)
                    deleteEventSummaryItemUseCase.delete(deleteEventSummaryRequest, observer)
                    Result(true, true)
                }
                else -> Result(false, false)
            }
        } else {
            Result(false, false)
        }
    }
}
