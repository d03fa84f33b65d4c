/*
 * Loads event summary messages from NeotronRepositoryImpl, fills in each originator's name, and
 * reports the list newest-first through ApiUtils and the registered listener. After a fetch, the
 * newest message date is saved to preferences and the list is filtered by originating-number
 * length. Names then come from local activity items or stored summaries, and the remaining items
 * go through a bulk lookup followed by a bulk check. The chain runs invoke, fetchOriginatorName,
 * partitionByName, the bulk lookup, fetchBulkLookupResponse and then deliverResult. Every failure
 * after partitioning still delivers the merged list, leaving unresolved names blank.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem

import android.annotation.SuppressLint

import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.core.domain.usecase.activity.activityitem.CheckForActivityItemUseCase
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.BuildUtils
import com.valsaro.services.nameid.utility.Feature
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.ObserverState
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.Date

class FetchEventSummaryItemsUseCase(
    private val checkForActivityItemUseCase: CheckForActivityItemUseCase = CheckForActivityItemUseCase(),
    private val checkForEventSummaryItemUseCase: CheckForEventSummaryItemUseCase = CheckForEventSummaryItemUseCase(),
    private val scheduler: Scheduler = Schedulers.io()
) {

    private val logTag: String = "FetchEventSummaryItemsUseCase#"
    /**
     * Read from the async callbacks. Each invoke replaces it, so an earlier call whose results are
     * still pending reports to the newest listener.
     */
    private var listener: EventSummaryFetchListener<List<RecentActivityDisplayable>>? = null

    @SuppressLint("CheckResult")
    operator fun invoke(
        fetchType: EventSummaryFetchType,
        fetchListener: EventSummaryFetchListener<List<RecentActivityDisplayable>>?,
        startDate: Date? = null,
        endDate: Date? = null
    ) {

        // With the feature off, the call returns before the listener is stored, so the caller is
        // never notified.
        if (!Feature.PNB_MESSAGING.isEnabled()) return

        try {

            setListener(fetchListener)

            // INITIAL and UPDATE share the newer-summaries query. PREFETCH needs endDate: without
            // it the observable is null, only a warning is logged and the listener is never
            // called.
            val observable = when (fetchType) {
                EventSummaryFetchType.INITIAL, EventSummaryFetchType.UPDATE -> NeotronRepositoryImpl.getNewerEventSummaries()
                EventSummaryFetchType.PREFETCH -> {
                    endDate?.let { NeotronRepositoryImpl.getEventSummaryMessagesInRange(startDate, it, 100) }
                }
                else -> NeotronRepositoryImpl.getOldestEventSummaries()
            }

            // No observeOn is applied, so the callbacks and the listener run on the thread that
            // emits, not on the caller's thread.
            observable?.subscribeOn(scheduler)?.subscribe({ messages ->

                val latestDisplayedDate = PreferenceUtils.getLong("PREF_EVENT_SUMMARY_LAST_DISPLAYED_DATE")
                // Only the first element is compared, and the stored value only moves forward.
                // With 1000 stored, a first date of 1500 saves 1500, while 900 leaves 1000. An
                // empty list skips the check.
                if(messages.isNotEmpty() && latestDisplayedDate < messages.first().date.time) {
                    PreferenceUtils.putLong("PREF_EVENT_SUMMARY_LAST_DISPLAYED_DATE", messages.first().date.time)
                }

                val purged = purgeInvalidNumbers(messages)

                fetchOriginatorName(purged)
            }, {
                LogUtil.warn(logTag, "Error loading initial message log: $it")

                // The error carries only the throwable's message, with -1 as its code.
                this.listener?.onStateChanged(ObserverState.Error(null, null, -1, it.message))
            }) ?: LogUtil.warn(logTag, "message log observable was null. Cannot fetch messages.")
        } catch (e: Exception) {
            LogUtil.e(logTag, "Exception when fetching event summary items from neotron.", e)
        }
    }

    private fun purgeInvalidNumbers(items: List<RecentActivityDisplayable>): List<RecentActivityDisplayable> {

        val toKeep = mutableListOf<RecentActivityDisplayable>()
        val toPurge = mutableListOf<RecentActivityDisplayable>()

        // If eventSummaryItem or originatingNumber is null, let yields null rather than true, so
        // the item goes to toPurge.
        items.forEach { summaryItem ->
            when {
                summaryItem.eventSummaryItem?.originatingNumber?.let { number ->
                    isValidNumber(number)
                } == true -> toKeep.add(summaryItem)
                else -> toPurge.add(summaryItem)
            }
        }

        if(BuildUtils().isDebugBuild()) {
            LogUtil.debug("$logTag" + "PurgeList", "Purging the following event summary items due to" +
                    " invalid numbers: \n${describeNumbers(toKeep)}")
        }

        return toPurge
    }

    /**
     * Builds one line per item for debug output, showing "N/A" when the number is missing.
     */
    private fun describeNumbers(items: List<RecentActivityDisplayable>): String {
        var ret = ""
        items.forEach { item ->
            ret += "- num: ${item.eventSummaryItem?.originatingNumber ?: "N/A"} | " +
                    "latest: ${item.eventSummaryItem?.timeStamp} \n"
        }
        return ret
    }

    // Matches the number lengths that get purged: under 7 digits or 8 to 9 digits.
    private fun isValidNumber(num: String?): Boolean =
        when {
            num.isNullOrBlank() -> false
            num.length < 7 || num.length in 8..9 -> true
            else -> false
        }

    /**
     * sortedByDescending is stable, so items with equal timestamps keep the order
     * fetched-then-unknown.
     */
    private fun mergeAndSortFinalResult(
        fetchedList: List<RecentActivityDisplayable>,
        unknownList: List<RecentActivityDisplayable>
    ): List<RecentActivityDisplayable> {
        val merged = mutableListOf<RecentActivityDisplayable>()
        merged.addAll(fetchedList)
        merged.addAll(unknownList)
        return merged.sortedByDescending { it.timeStamp }.toList()
    }

    private fun deliverResult(namedMessageLog: List<RecentActivityDisplayable>) {
        ApiUtils.processRecentActivity(namedMessageLog, true, 100)
        // Runs only after ApiUtils has processed the list, so the listener sees the list after
        // that step.
        listener?.onStateChanged(ObserverState.Success(namedMessageLog))
    }

    @SuppressLint("CheckResult")
    private fun fetchOriginatorName(messageLog: List<RecentActivityDisplayable>?) {

        // A null or empty log reports Success(null), not an empty list.
        if (!messageLog.isNullOrEmpty()) {
            val partitionedMessages = partitionByName(messageLog)
            val unknownMessages = partitionedMessages.getUnknownList()

            // The network lookup happens only when some item stayed unresolved locally.
            if (unknownMessages.isNotEmpty()) {
                // Missing E.164 numbers become "", so the request has exactly one entry per
                // unknown item, in the same order.
                val observable = NeotronRepositoryImpl.getBulkLookup(extractE164Numbers(unknownMessages))
                observable?.subscribeOn(scheduler)?.subscribe({ bulkLookupResponse ->
                    LogUtil.debug(logTag, "Success posting to bulk lookup!")
                    fetchBulkLookupResponse(bulkLookupResponse, partitionedMessages.getFetchedList(), unknownMessages)
                }, {
                    LogUtil.warn(logTag, "Error posting to bulk lookup: $it")
                    val merged = mergeAndSortFinalResult(
                        partitionedMessages.getFetchedList(),
                        partitionedMessages.getUnknownList()
                    )
                    deliverResult(merged)
                }) ?: LogUtil.warn(logTag, "bulk lookup post observable was null. Cannot lookup originator names.").also {
                    deliverResult(mergeAndSortFinalResult(partitionedMessages.getFetchedList(), partitionedMessages.getUnknownList()))
                }
            } else {
                deliverResult(mergeAndSortFinalResult(partitionedMessages.getFetchedList(), partitionedMessages.getUnknownList()))
            }
        } else {
            LogUtil.debug("$logTag" + "FetchOriginatorName", "Message log was null or empty.")
            listener?.onStateChanged(ObserverState.Success(null))
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchBulkLookupResponse(
        response: BulkLookup.Response,
        fetchedList: List<RecentActivityDisplayable>,
        unknownList: List<RecentActivityDisplayable>
    ) {
        // The bulk check takes the lookup response, and its call log items supply the names.
        NeotronRepositoryImpl.getBulkCheck(response)?.subscribeOn(scheduler)?.subscribe({ checkResponse ->

            val items = mutableListOf<CallLog.CallLogItem>()
            items.addAll(checkResponse.callLogItems)

            // Names are written into the same objects held in unknownList, so the merged list
            // below carries them. The first call log item whose E.164 form matches wins. Unmatched
            // items keep "".
            unknownList.forEach { unknown ->
                for (item in items) {
                    if (PhoneNumberHelper.formatNumberToE164(item.number) ==
                        PhoneNumberHelper.formatNumberToE164(unknown.eventSummaryItem?.originatingNumber)
                    ) {
                        unknown.eventSummaryItem?.name = item.name
                        break
                    }
                }
            }

            val finalList = mergeAndSortFinalResult(fetchedList, unknownList)
            deliverResult(finalList)
        }, {
            LogUtil.debug(logTag, "Error fetching bulk lookup: $it")
            val merged = mergeAndSortFinalResult(
                fetchedList,
                unknownList
            )
            deliverResult(merged)
        }) ?: LogUtil.warn(logTag, "bulk lookup response observable was null. Cannot lookup originator names.").also {
            deliverResult(mergeAndSortFinalResult(fetchedList, unknownList))
        }
    }

    private fun setListener(newListener: EventSummaryFetchListener<List<RecentActivityDisplayable>>?) {
        listener = newListener
    }

    /**
     * Keeps one entry per item so positions line up with the unknown list.
     */
    private fun extractE164Numbers(items: List<RecentActivityDisplayable>): List<String> {
        val e164List = mutableListOf<String>()

        items.forEach { item ->
            e164List.add(item.eventSummaryItem?.e164Number ?: "")
        }

        return e164List.toList()
    }

    /**
     * Follows partitionByName's Pair: second holds items still unnamed.
     */
    private fun <T> Pair<List<T>, List<T>>.getUnknownList(): List<T> =
        second

    /**
     * First holds items whose name was found locally.
     */
    private fun <T> Pair<List<T>, List<T>>.getFetchedList(): List<T> =
        first

    /**
     * Activity items are checked before stored event summaries, and a null callerName becomes "".
     * Unresolved items have their name explicitly set to "" before the bulk lookup. An item with a
     * null eventSummaryItem skips every name write but is still placed in a list.
     */
    private fun partitionByName(items: List<RecentActivityDisplayable>): Pair<List<RecentActivityDisplayable>, List<RecentActivityDisplayable>> {

        val fetchedNameList = mutableListOf<RecentActivityDisplayable>()
        val unknownNameList = mutableListOf<RecentActivityDisplayable>()

        items.forEach { item ->
            checkForActivityItemUseCase.findActivityItem(item)?.let { activityItem ->
                item.eventSummaryItem?.name = activityItem.callerName ?: ""
                fetchedNameList.add(item)
            } ?: run {
                checkForEventSummaryItemUseCase.findEventSummaryItem(item)?.let { eventSummaryItem ->
                    item.eventSummaryItem?.name = eventSummaryItem.name

                    fetchedNameList.add(item)
                } ?: run {
                    item.eventSummaryItem?.name = ""
                    unknownNameList.add(item)
                }
            }
        }

        return Pair(fetchedNameList, unknownNameList)
    }


}
