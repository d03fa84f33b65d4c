package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.utility.DateUtils
import java.util.Date
import java.util.HashMap

/**
 * This class rolls up summary info for Recent Activity list items.
 * It assumes that all the items passed to [rollUpByDate]
 * have the same originating number
 */
class RollUpEventSummaryUseCase {
    /**
     * Rolls up data for items into a list with one summary item per day.
     * If the list is empty, it returns an empty list.
     */
    fun rollUpByDate(list: List<RecentActivityDisplayable>): List<RecentActivityDisplayable> {

        if(list.isEmpty()) {
            return emptyList()
        }

        val retList : MutableList<RecentActivityDisplayable> = mutableListOf()
        val dateMap: HashMap<String, Map<Date, List<RecentActivityDisplayable>>> = HashMap()

        // Only the first item's number becomes the key, so every item must share it. Items are
        // grouped by calendar day with the time stripped.
        dateMap[list[0].e164Number] = list.groupBy { DateUtils.getDateNoTime(it.date) }

        for ((_, dates) in dateMap) {

            for ((_, items2) in dates) {

                val item = EventSummaryItem()
                // The map holds a single key, which is the number of list[0].
                item.originatingNumber = dateMap.keys.first()
                // The day's summary takes the full date of the first item of that day, in input
                // order.
                item.date = items2[0].date
                // Only summary items add counts. Other items still make their day appear, with
                // zero counts.
                for(item2 in items2) {
                    // Summary items add their message info to the rolled up item
                    if (item2 is EventSummaryItem) {
                        item.messageCountReceived += item2.messageCountReceived
                        item.messageCountBlocked += item2.messageCountBlocked
                        // Keeps the latest timestamp seen. While the field is null, the item's
                        // timestamp is taken.
                        item.messageLastDateReceived =
                            if ((item.messageLastDateReceived != null) && item.messageLastDateReceived.compareTo(item2.timeStamp) >= 0) item.messageLastDateReceived else item2.timeStamp
                    }
                }
                retList.add(item)
            }
        }
        return retList
    }
}
