/*
 * Deletes one activity entry, choosing the path by the item's runtime type. An ActivityItem is
 * handed straight to the model together with the analytics action. An EventSummaryItem becomes a
 * delete request, carrying the local timezone offset, which goes through the delete-event-summary
 * use case with a default observer. A null item or any other type gives Result(false, false).
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.valsaro.services.nameid.analytics.Beacon217Action
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryItemUseCase
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallActivityModel
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import java.util.Date
import java.util.TimeZone

class FireDeleteItemUsecase(
  private val item: ActivityDisplayable?,
  private val action: Beacon217Action?,
  private val model: CallActivityModel,
  private val deleteEventSummaryItemUseCase: DeleteEventSummaryItemUseCase
) : UseCase<Boolean> {

  override fun execute(): Result<Boolean> {
    if (item == null) {
      return Result(false, false)
    }

    // The two type branches share no state, so an item that matches neither falls through to the
    // final false result.
    if (item is ActivityItem) {
      model.delete(item, action)
      return Result(true, true)
    } else if (item is EventSummaryItem) {
      // Request fields are the number, the date's toString text, the disposition and the offset in
      // minutes.
      deleteEventSummaryItemUseCase.execute(
        EventSummaryDeleteRequest(
          item.e164Number,
          item.date.toString(),
          item.disposition,
          timezoneOffsetMinutes()
        ),
        NeotronRepositoryImpl.getDefaultEventSummaryDeleteObserver(item)
      )
      return Result(true, true)
    }
    return Result(false, false)
  }

  private fun timezoneOffsetMinutes(): Int {
    val now = Date().time
    val tz = TimeZone.getDefault()
    val offset = tz.getOffset(now)
    // getOffset returns milliseconds and already includes daylight saving for the instant, so
    // dividing by 60 and then by 1000 gives minutes; for UTC+5:30, 19,800,000 ms becomes 330.
    return (offset / 60) / 1000
  }

}
