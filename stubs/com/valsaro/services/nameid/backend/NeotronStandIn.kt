// Stands in for the carrier's Neotron caller-ID gateway (WSG): the endpoints of NeotronApi that the app calls,
// over state kept in memory.
package com.valsaro.services.nameid.backend

import com.valsaro.services.nameid.backend.StandInBackend.Call
import com.valsaro.services.nameid.backend.StandInBackend.Companion.filterTerms
import com.valsaro.services.nameid.backend.StandInBackend.Companion.gson
import com.valsaro.services.nameid.backend.StandInBackend.Companion.json
import com.valsaro.services.nameid.backend.StandInBackend.Companion.normalize
import com.valsaro.services.nameid.backend.StandInBackend.Companion.status
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationPayload
import com.zaltevo.focore.remote_neotron.model.register.NeotronRegistrationResponse
import com.zaltevo.focore.remote_neotron.model.report.ReportRequest
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItemPostRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferencePutRequest
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceTransaction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

/**
 * One subscriber's Neotron data. Given as input: [callLog], [eventSummaries], [directory] (caller names by
 * number). Kept from what the app sends: [preferences], [categories], [reports], [registrations].
 * Posted preferences and bulk lookups are processed as transactions whose status reads 404 until
 * [processingMillis] have passed, as the client's polling expects.
 */
class NeotronStandIn(var processingMillis: Long = 200L) {
    val callLog = mutableListOf<CallLog.CallLogItem>()
    val eventSummaries = mutableListOf<EventSummary.Entry>()
    val directory = mutableListOf<LookupResponse>()
    val preferences = mutableListOf<UserPreferenceItem>()
    val categories = mutableListOf<CategorySetting>()
    val reports = mutableListOf<ReportRequest>()
    val registrations = linkedMapOf<String, NeotronRegistrationPayload>()

    private val titanUserIds = mutableMapOf<String, String>()
    private val preferenceTransactions = mutableMapOf<String, Pair<Long, UserPreferenceStatus>>()
    private val lookupTransactions = mutableMapOf<String, Pair<Long, List<String>>>()

    @Synchronized
    fun dispatch(call: Call, path: List<String>): MockResponse {
        if (path.size < 3 || path[1] != "1") return status(404)
        val noun = path[0]
        val rest = path.drop(3)
        return when (call.method to noun) {
            "POST" to "register" -> register(path[2], call)
            "GET" to "lookup" -> lookup(path[2], rest)
            "POST" to "bulklookup" -> postBulkLookup(call)
            "GET" to "bulklookupstatuscheck" -> bulkLookupStatus(rest.singleOrNull())
            "GET" to "calllog" -> getCallLog(call)
            "PUT" to "calllogdelete" -> deleteCallLog(call)
            "GET" to "eventsummary" -> getEventSummary(call)
            "PUT" to "eventsummarydelete" -> deleteEventSummary(call)
            "GET" to "userpreference" -> getPreferences(call)
            "POST" to "userpreference" -> postPreferences(call)
            "PUT" to "userpreference" -> putPreference(rest.singleOrNull(), call)
            "DELETE" to "userpreference" -> deletePreference(rest.singleOrNull())
            "GET" to "userpreferencepoststatus" -> preferenceStatus(rest.singleOrNull())
            "GET" to "categories" -> json(200, CategorySettingList(categories.sortedBy { it.bucketId }))
            "POST" to "categories" -> postCategories(call)
            "POST" to "reports" -> postReport(call)
            else -> status(404)
        }
    }

    private fun register(msisdn: String, call: Call): MockResponse {
        val payload = gson.fromJson(call.body, NeotronRegistrationPayload::class.java)
        if (payload?.deviceId.isNullOrEmpty()) return status(400)
        registrations[msisdn] = payload
        val id = titanUserIds.getOrPut(normalize(msisdn) + "/" + payload.deviceId) { UUID.randomUUID().toString() }
        return json(200, NeotronRegistrationResponse(id))
    }

    /** lookup/1/{number}/{callerNumber}: the caller's entry; with a trailing "true", the subscriber's own. */
    private fun lookup(number: String, rest: List<String>): MockResponse {
        val self = rest.drop(1) == listOf("true")
        if (rest.isEmpty() || (rest.size > 1 && !self)) return status(404)
        val wanted = normalize(if (self) number else rest[0])
        val entry = directory.firstOrNull { normalize(it.number) == wanted && wanted.isNotEmpty() }
        return if (entry != null) json(200, entry) else status(404)
    }

    private fun postBulkLookup(call: Call): MockResponse {
        val numbers = gson.fromJson(call.body, BulkLookup.Request::class.java)?.numbers
        if (numbers.isNullOrEmpty()) return status(400)
        val id = UUID.randomUUID().toString()
        lookupTransactions[id] = System.currentTimeMillis() to numbers
        return json(200, BulkLookup.Response(id))
    }

    private fun bulkLookupStatus(transactionId: String?): MockResponse {
        val (posted, numbers) = lookupTransactions[transactionId] ?: return status(404)
        if (System.currentTimeMillis() - posted < processingMillis) return status(404)
        val results = numbers.mapNotNull { number ->
            directory.firstOrNull { normalize(it.number) == normalize(number) }?.let {
                CallLog.CallLogItem(name = it.name.orEmpty(), number = number, type = it.type, bucketId = it.bucketId)
            }
        }
        return json(200, BulkLookup.CheckResponse(results))
    }

    private fun getCallLog(call: Call): MockResponse {
        val terms = filterTerms(call.query("filter"))
        if (terms.any { it.first !in setOf("cn", "from", "fromctrlnum", "toctrlnum") }) return status(400)
        val matching = callLog.filter { item ->
            terms.all { (key, value) ->
                when (key) {
                    "cn" -> normalize(item.number) == normalize(value)
                    "from" -> day(item.dts) >= value
                    "fromctrlnum" -> item.controlNumber > (value.toIntOrNull() ?: return status(400))
                    else -> item.controlNumber < (value.toIntOrNull() ?: return status(400))
                }
            }
        }.sortedByDescending { it.controlNumber }
        val page = call.intQuery("page") ?: 1
        val size = call.intQuery("pagesize") ?: 50
        if (page < 1 || size !in 1..100) return status(400)
        val items = matching.drop((page - 1) * size).take(size)
        return json(200, CallLog(items, matching.size, page, page * size < matching.size, size))
    }

    private fun deleteCallLog(call: Call): MockResponse {
        val numbers = gson.fromJson(call.body, CallLogDeleteRequest::class.java)?.controlNumbers
        if (numbers.isNullOrEmpty() || numbers.size > 1000) return status(400)
        callLog.removeAll { it.controlNumber in numbers }
        return status(204)
    }

    /** Summaries of one event type (commeventtype), newest day first unless sortby is "date:asc". */
    private fun getEventSummary(call: Call): MockResponse {
        val type = call.intQuery("commeventtype") ?: return status(400)
        val terms = filterTerms(call.query("filter"))
        if (terms.any { it.first !in setOf("cn", "from") }) return status(400)
        val matching = eventSummaries.mapNotNull { entry ->
            val statistics = entry.statistics.filter { it.commEventType == type }
            val kept = statistics.isNotEmpty() && terms.all { (key, value) ->
                if (key == "cn") normalize(entry.originatingNumber) == normalize(value)
                else entry.date.replace("-", "") >= value
            }
            if (kept) EventSummary.Entry(entry.originatingNumber, entry.date, entry.lastBucketId, statistics) else null
        }.sortedBy { it.date }.let { if (call.query("sortby") == "date:asc") it else it.reversed() }
        val page = call.intQuery("page") ?: 1
        val size = call.intQuery("pagesize") ?: 50
        if (page < 1 || size < 1) return status(400)
        return json(200, EventSummary(matching.drop((page - 1) * size).take(size), page * size < matching.size))
    }

    private fun deleteEventSummary(call: Call): MockResponse {
        val items = gson.fromJson(call.body, EventSummaryDeleteRequest::class.java)?.items
        if (items.isNullOrEmpty()) return status(400)
        for (id in items) {
            val index = eventSummaries.indexOfFirst {
                normalize(it.originatingNumber) == normalize(id.originatingNumber) && it.date == id.date
            }
            if (index < 0) continue
            val entry = eventSummaries[index]
            val statistics = entry.statistics.filter { it.disposition != id.disposition }
            if (statistics.isEmpty()) eventSummaries.removeAt(index)
            else eventSummaries[index] = EventSummary.Entry(entry.originatingNumber, entry.date, entry.lastBucketId, statistics)
        }
        return status(204)
    }

    private fun getPreferences(call: Call): MockResponse {
        val terms = filterTerms(call.query("filter"))
        if (terms.any { it.first != "cn" }) return status(400)
        val matching = preferences.filter { item -> terms.all { normalize(item.number) == normalize(it.second) } }
        val page = call.intQuery("page") ?: 1
        val size = call.intQuery("pagesize") ?: 100
        if (page < 1 || size < 1) return status(400)
        val items = matching.drop((page - 1) * size).take(size)
        return json(200, UserPreferenceResponse(page * size < matching.size, items.toMutableList()))
    }

    /** Stores each posted item (a number's existing preference of the same event type is replaced). */
    private fun postPreferences(call: Call): MockResponse {
        val items = gson.fromJson(call.body, UserPreferenceItemPostRequest::class.java)?.items
        if (items.isNullOrEmpty()) return status(400)
        val stored = mutableListOf<UserPreferenceItem>()
        val failed = mutableListOf<UserPreferenceStatus.FailPreference>()
        for (item in items) {
            when {
                normalize(item.number).length < 7 ->
                    failed += UserPreferenceStatus.FailPreference(item.number, "Invalid number")
                item.commEvent !in 1..2 ->
                    failed += UserPreferenceStatus.FailPreference(item.number, "Invalid commEvent ${item.commEvent}")
                else -> {
                    val old = preferences.firstOrNull {
                        normalize(it.number) == normalize(item.number) && it.commEvent == item.commEvent
                    }
                    val saved = item.copy(id = old?.id ?: UUID.randomUUID().toString(), updatedDts = now())
                    preferences.remove(old)
                    preferences += saved
                    stored += saved
                }
            }
        }
        val id = UUID.randomUUID().toString()
        preferenceTransactions[id] = System.currentTimeMillis() to UserPreferenceStatus(stored, failed)
        return json(200, UserPreferenceTransaction(id))
    }

    private fun preferenceStatus(transactionId: String?): MockResponse {
        val (posted, result) = preferenceTransactions[transactionId] ?: return status(404)
        return if (System.currentTimeMillis() - posted < processingMillis) status(404) else json(200, result)
    }

    private fun putPreference(prefId: String?, call: Call): MockResponse {
        val index = preferences.indexOfFirst { it.id == prefId }
        val item = gson.fromJson(call.body, UserPreferencePutRequest::class.java)?.item ?: return status(400)
        if (index < 0) return status(404)
        preferences[index] = preferences[index].copy(disposition = item.disposition, updatedDts = now())
        return status(204)
    }

    private fun deletePreference(prefId: String?): MockResponse =
        if (preferences.removeAll { it.id == prefId }) status(204) else status(404)

    private fun postCategories(call: Call): MockResponse {
        val settings = gson.fromJson(call.body, CategorySettingList::class.java)?.settings
        if (settings.isNullOrEmpty()) return status(400)
        for (setting in settings) {
            categories.removeAll { it.bucketId == setting.bucketId }
            categories += setting
        }
        return status(201)
    }

    private fun postReport(call: Call): MockResponse {
        val report = gson.fromJson(call.body, ReportRequest::class.java)
        val items = report?.reportItems
        if (items.isNullOrEmpty() || items.any { it.question.isNullOrEmpty() }) return status(400)
        reports += report
        return status(204)
    }

    /** "yyyyMMdd" of a "yyyy-MM-dd'T'HH:mm:ss'Z'" timestamp. */
    private fun day(dts: String?): String = dts.orEmpty().take(10).replace("-", "")

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
