package com.valsaro.services.nameid.api

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.utility.NetworkUtils
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import retrofit2.HttpException
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's side of the Neotron gateway: the subscriber number the calls are made for, the filters they send
 * (terms such as `cn:<number>`, `from:yyyyMMdd`, `toctrlnum:<n>`, joined by `,`) and the conversions between the
 * gateway's models and the app's.
 */
object ApiUtils {
    private const val MSISDN_PLACEHOLDER = "{MSISDN}"
    private const val QUERY_SEPARATOR = ","
    private const val DEFAULT_DAYS = 30

    /** The event types of the gateway (`commEvent`, `commeventtype`). */
    enum class CommEventType(val value: Int) { CALL(1), TEXT(2) }

    /** A call-log entry as an activity item, with the caller it came from. */
    class ActivityFromCaller(val activityItem: ActivityItem, val caller: Caller)

    class IncorrectUserPreferenceActionError(message: String) : Exception(message)

    class ApiCallBuildError(message: String) : Exception(message)

    class RetrofitBuildError : Exception("The Neotron client is not set up")

    /** Stands for the subscriber's number in a request path; the gateway fills it in from the network. */
    @JvmStatic
    fun getMsisdnPlaceholder(): String = MSISDN_PLACEHOLDER

    /** The account's number once it is known, else the placeholder. */
    @JvmStatic
    fun getMsisdn(): String = PreferenceUtils.getString("PREF_TMO_ACCOUNT_MSISDN").ifEmpty { MSISDN_PLACEHOLDER }

    @JvmStatic
    fun getToken(): String = getMsisdn()

    @JvmStatic
    fun daysAgo(days: Int): Date = NetworkUtils.dateDaysAgo(days)

    @JvmStatic
    fun getDateNDaysAgo(days: Int): Date = daysAgo(days)

    /** Items on or after the day of [date]. */
    @JvmStatic
    fun buildSinceQuery(date: Date): String = NetworkUtils.formatFromFilter(date)

    @JvmStatic
    fun buildDateQuery(date: Date): String = buildSinceQuery(date)

    @JvmStatic
    fun buildFromQuery(date: Date): String = buildSinceQuery(date)

    /** The last [DEFAULT_DAYS] days. */
    @JvmStatic
    fun buildDefaultQuery(): String = buildSinceQuery(daysAgo(DEFAULT_DAYS))

    /** Joins the filter terms that are not empty. */
    @JvmStatic
    fun combineQueries(vararg queries: String?): String =
        queries.filterNot { it.isNullOrBlank() }.joinToString(QUERY_SEPARATOR)

    /** The response when it succeeded, else its error as an [HttpException]. */
    @JvmStatic
    fun <T> checkResponse(response: Response<T>): Response<T> =
        if (response.isSuccessful) response else throw HttpException(response)

    /** A call the gateway let through. */
    @JvmStatic
    fun isApproved(item: CallLog.CallLogItem): Boolean = item.disposition == CallType.APPROVED.value

    /** One summary item per disposition of the entry's statistics. */
    @JvmStatic
    fun eventSummaryItemsFromEntry(entry: EventSummary.Entry): List<EventSummaryItem> {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val day = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(entry.date) }.getOrNull() ?: Date()
        return entry.statistics.map { statistic ->
            val last = runCatching { format.parse(statistic.lastEventDts) }.getOrNull() ?: day
            val blocked = statistic.disposition == CallType.BLOCKED.value
            EventSummaryItem().apply {
                id = "${entry.originatingNumber}|${entry.date}|${statistic.disposition}"
                date = day
                originatingNumber = entry.originatingNumber
                lastBucketId = entry.lastBucketId
                disposition = statistic.disposition
                if (statistic.commEventType == CommEventType.TEXT.value) {
                    if (blocked) { messageCountBlocked = statistic.eventCount; messageLastDateBlocked = last }
                    else { messageCountReceived = statistic.eventCount; messageLastDateReceived = last }
                } else {
                    if (blocked) { callCountBlocked = statistic.eventCount; callLastDateBlocked = last }
                    else { callCountReceived = statistic.eventCount; callLastDateReceived = last }
                }
            }
        }
    }

    /** The summary items of every entry of a page. */
    @JvmStatic
    fun toRecentActivities(summary: EventSummary): List<RecentActivityDisplayable> =
        summary.entries.flatMap { eventSummaryItemsFromEntry(it) }

    @JvmStatic
    fun toPreferenceItems(response: UserPreferenceResponse): List<UserPreferenceItem> = response.preferenceItems

    /** The gateway's item for a preference: its number, event type and action (the disposition it asks for). */
    @JvmStatic
    fun callerSettingToUserPreference(setting: UserPreference): UserPreferenceItem =
        UserPreferenceItem(
            id = setting.preferenceId.orEmpty(),
            number = setting.e164Number,
            commEvent = setting.commEventType,
            disposition = setting.action
        )

    @JvmStatic
    fun userPreferenceToPutRequest(setting: UserPreference): UserPreferencePutRequest =
        UserPreferencePutRequest(callerSettingToUserPreference(setting))
}
