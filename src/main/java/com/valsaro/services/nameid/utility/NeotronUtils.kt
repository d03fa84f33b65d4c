package com.valsaro.services.nameid.utility

import androidx.compose.runtime.internal.StabilityInferred
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@StabilityInferred
object NeotronUtils {
    private const val MILLISECONDS_IN_A_DAY = 86400000L
    private const val AUTHORIZATION_HEADER = "Authorization"
    private const val NEOTRON_SIT_HEADER = "NEOTRON_SIT_HEADER"
    private const val DATE_RANGE_FORMAT = "yyyyMMdd"
    private const val FROM_FILTER = "from:"

    fun dateDaysAgo(amount: Int): Date = Date(System.currentTimeMillis() - (amount * MILLISECONDS_IN_A_DAY))
    fun authorizationHeaders(): HashMap<String, Any?> = linkedMapOf(AUTHORIZATION_HEADER to NEOTRON_SIT_HEADER)
    fun fromFilterDaysAgo(days: Int): String = formatFromFilter(dateDaysAgo(days))
    fun formatFromFilter(startDate: Date): String {
        val dateStr = SimpleDateFormat(DATE_RANGE_FORMAT, DeviceInfoUtils.q()).format(startDate)
        return "$FROM_FILTER$dateStr"
    }
    fun getTimeZoneOffsetMinutes(): Int {
        val now = Date()
        val tz = TimeZone.getDefault()
        return tz.getOffset(now.time) / 60000
    }
}
