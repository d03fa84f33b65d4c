package com.valsaro.services.nameid.api

import com.valsaro.services.nameid.core.domain.model.SIMAuthState
import com.valsaro.services.nameid.core.domain.usecase.scamcounter.ReconcileScamCounterUseCase
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository
import com.valsaro.services.nameid.core.repository.activity.ActivityDao
import com.valsaro.services.nameid.core.repository.eventsummary.EventSummaryItemDao
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.manage.tabs.ManageTab
import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable
import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.NetworkUtils
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.StringParsingUtils
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import retrofit2.HttpException
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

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

    /** A caller with the setting (for its calls or its messages) synced for it from Neotron. */
    class SettingForCaller(val caller: Caller, val setting: UserPreference)

    /** Told the settings synced from Neotron, and whether they are being turned on. */
    fun interface SyncedUserPrefsCallBack {
        fun onUserPrefsSynced(settings: List<SettingForCaller>, turnOn: Boolean)
    }

    class IncorrectUserPreferenceActionError(message: String) : Exception(message)

    class ApiCallBuildError(message: String) : Exception(message)

    /** Drops the block and allow lists kept on the device and fetches them again from Neotron. */
    fun purgeAndResyncPnbLists() {
        val repository = GlobalContext.get().get<UserPreferencesRepository>()
        CoroutineScope(Dispatchers.IO).launch {
            repository.clearPreferences()
            repository.refreshPreferences()
        }
    }

    /**
     * Fetches the block and allow lists from Neotron and keeps them on the device (PREF_USER_PREFERENCES_SYNCED);
     * [listener] is told once they are in, or the fetch failed, and [callBack] is told the settings.
     */
    fun fetchUserPreferences(turnOn: Boolean, listener: ManageTab.ManageRefreshListener?, callBack: SyncedUserPrefsCallBack?) {
        val keep = SyncedUserPrefsCallBack { settings, on ->
            runBlocking { GlobalContext.get().get<UserPreferencesRepository>().savePreferences(settings.map { it.setting }.toTypedArray()) }
            callBack?.onUserPrefsSynced(settings, on)
        }
        NeotronRepositoryImpl.getSyncedUserPrefs(turnOn, keep, 1).subscribe(
            { PreferenceUtils.putBoolean("PREF_USER_PREFERENCES_SYNCED", true); listener?.onRefresh() },
            { LogUtil.e("ApiUtils#fetchUserPreferences", "Fetching the user preferences failed", it); listener?.onRefresh() })
    }

    /**
     * Fetches the category settings from Neotron, which keeps them on the device (PREF_CATEGORIES_SYNCED); [listener]
     * is told once they are in, or the fetch failed.
     */
    fun fetchCategories(@Suppress("UNUSED_PARAMETER") turnOn: Boolean, listener: ManageTab.ManageRefreshListener?) {
        NeotronRepositoryImpl.getCategorySettings().subscribe(
            { PreferenceUtils.putBoolean("PREF_CATEGORIES_SYNCED", true); listener?.onRefresh() },
            { LogUtil.e("ApiUtils#fetchCategories", "Fetching the category settings failed", it); listener?.onRefresh() })
    }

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

    @JvmStatic
    fun getInstance(): ApiUtils = this

    /** Keeps the name the gateway gives for the subscriber's own number. */
    fun saveSelfLookup(response: LookupResponse) {
        PreferenceUtils.putString("PREF_SELF_LOOKUP_NAME", response.name.orEmpty())
    }

    /** The caller a lookup found, without the name or the category the account doesn't show. */
    @JvmStatic
    fun buildCaller(response: LookupResponse, number: String, isCategorySuppressed: Boolean, isNameSuppressed: Boolean): Caller =
        Caller().apply {
            numberAsInput = number
            e164Number = PhoneNumberHelper.formatNumberToE164(number)
            name = if (isNameSuppressed) "" else response.name.orEmpty()
            bucketId = if (isCategorySuppressed) 0 else response.bucketId
            categorySuppressed = isCategorySuppressed
            nameSuppressed = isNameSuppressed
            carrierName = response.carrierName
            lineType = response.lineType
            date = Date()
        }

    /** A call-log entry as an activity item (an email address stays as it is). */
    @JvmStatic
    fun toRecentActivity(item: CallLog.CallLogItem, isUnread: Boolean, isEmail: Boolean): ActivityItem {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return ActivityItem().apply {
            date = runCatching { format.parse(item.dts!!) }.getOrNull() ?: Date()
            id = item.id.orEmpty()
            controlNumber = item.controlNumber
            this.isUnread = isUnread
            callerName = item.name
            bucketId = item.bucketId
            callerType = item.type
            isCallerVerified = item.callerVerified
            type = if (isApproved(item)) CallType.APPROVED.value else item.disposition
            setIsEmail(isEmail)
            e164Number = if (isEmail) item.number else PhoneNumberHelper.formatNumberToE164(item.number)
        }
    }

    /** The entries of a call-log page with the callers they came from. */
    @JvmStatic
    fun toActivityFromCallers(callLog: CallLog, isCategorySuppressed: Boolean, isNameSuppressed: Boolean, isUnread: Boolean): List<ActivityFromCaller> =
        callLog.items.orEmpty().map { item ->
            val activity = toRecentActivity(item, isUnread, StringParsingUtils.isEmail(item.number))
            val caller = Caller().apply {
                numberAsInput = item.number
                e164Number = activity.e164Number
                setIsEmail(activity.isEmail)
                name = if (isNameSuppressed) "" else item.name
                bucketId = if (isCategorySuppressed) 0 else item.bucketId
                categorySuppressed = isCategorySuppressed
                nameSuppressed = isNameSuppressed
                date = activity.date
            }
            ActivityFromCaller(activity, caller)
        }

    /**
     * Stores the activities in the local call log (new ones: the call log is fetched from the newest control number
     * stored) and adds them to the scam counters; returns them, the first [limit] when it is not negative.
     */
    @JvmStatic
    fun processActivities(activities: List<ActivityFromCaller>, isCategorySuppressed: Boolean, isNameSuppressed: Boolean, limit: Int, isUnread: Boolean): List<ActivityFromCaller> {
        val kept = if (limit < 0) activities else activities.take(limit)
        runBlocking {
            activityDao().insert(kept.map { it.activityItem })
            GlobalContext.get().get<ReconcileScamCounterUseCase>().reconcile(kept.map { it.activityItem })
        }
        return kept
    }

    /** Stores the message summaries of the activities on the device for this line, the first [limit] when it is not negative. */
    @JvmStatic
    fun processRecentActivity(activities: List<RecentActivityDisplayable>, isUnread: Boolean, limit: Int) {
        val kept = if (limit < 0) activities else activities.take(limit)
        val line = SIMAuthState(0, 0, 0, 0, "", "", "", getMsisdn(), 0, "", Date(), true)
        runBlocking { GlobalContext.get().get<EventSummaryItemDao>().replaceSummaryItems(kept.mapNotNull { it.eventSummaryItem }, line) }
    }

    /** The synced preferences as callers with their settings; [callBack] is told them. */
    @JvmStatic
    fun toSettingsForCallers(prefs: List<UserPreferenceItem>, turnOn: Boolean, callBack: SyncedUserPrefsCallBack?): List<SettingForCaller> {
        val settings = prefs.map { item ->
            val setting = (if (item.commEvent == CommEventType.TEXT.value) MessageSetting() else CallerSetting()).apply {
                e164Number = PhoneNumberHelper.formatNumberToE164(item.number)
                preferenceId = item.id
                action = item.disposition
            }
            SettingForCaller(Caller().apply { name = item.name; e164Number = setting.e164Number }, setting)
        }
        callBack?.onUserPrefsSynced(settings, turnOn)
        return settings
    }

    /** The caller setting stored for [e164Number], or null. */
    @JvmStatic
    fun getCallerSetting(e164Number: String): CallerSetting? = GlobalContext.get().get<CallerSettingDao>().findByE164Number(e164Number)

    /** The message setting stored for [e164Number], or null. */
    @JvmStatic
    fun getMessageSetting(e164Number: String): MessageSetting? = GlobalContext.get().get<MessageSettingDao>().getByE164Number(e164Number)

    /** Newer call-log entries are fetched from the newest control number stored. */
    @JvmStatic
    fun getStartingControlNumber(): Int = activityDao().getMaxControlNumber() ?: 0

    /** Older call-log entries are fetched up to the oldest control number stored. */
    @JvmStatic
    fun getOldestControlNumber(): Int = activityDao().getFilteredActivityItems(null).minOfOrNull { it.controlNumber } ?: 0

    /** The day of the newest message summary stored, else the start of the default range. */
    @JvmStatic
    fun getReferenceDate(): Date =
        GlobalContext.get().get<EventSummaryItemDao>().getAllSummaryItems().mapNotNull { it.date }.maxOrNull() ?: getDefaultOldestDate()

    @JvmStatic
    fun getDefaultOldestDate(): Date = daysAgo(DEFAULT_DAYS)

    private fun activityDao(): ActivityDao = GlobalContext.get().get()
}
