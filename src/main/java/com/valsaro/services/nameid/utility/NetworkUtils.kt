package com.valsaro.services.nameid.utility

import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object NetworkUtils {
    private const val MILLISECONDS_IN_A_DAY = 86400000L
    private const val AUTHORIZATION_HEADER = "Authorization"
    private const val NEOTRON_SIT_HEADER = "NEOTRON_SIT_HEADER"
    private const val DATE_RANGE_FORMAT = "yyyyMMdd"
    private const val FROM_FILTER = "from:"

    fun dateDaysAgo(amount: Int): Date = Date(System.currentTimeMillis() - (amount * MILLISECONDS_IN_A_DAY))
    fun getHeaders(): HashMap<String, Any> = linkedMapOf(AUTHORIZATION_HEADER to NEOTRON_SIT_HEADER)
    fun getDateRangeQuery(days: Int): String = formatFromFilter(dateDaysAgo(days))
    fun formatFromFilter(startDate: Date): String {
        val dateStr = SimpleDateFormat(DATE_RANGE_FORMAT, DeviceInfoUtils.getLocale()).format(startDate)
        return "$FROM_FILTER$dateStr"
    }
    fun getTimezoneOffset(): Int {
        val now = Date()
        val tz = TimeZone.getDefault()
        return tz.getOffset(now.time) / 60000
    }

    /** Runs the call, trying again after a pause while it throws, up to [times] tries in all. */
    suspend fun <T> retry(times: Int, delayMillis: Long, tag: String, message: String, block: suspend () -> T): T {
        repeat(times - 1) {
            try {
                return block()
            } catch (e: Exception) {
                LogUtil.warn(tag, message)
            }
            delay(delayMillis)
        }
        return block()
    }
}
