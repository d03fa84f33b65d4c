package com.valsaro.services.nameid.utility

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Days the app keeps and shows activity for. */
private const val RETENTION_DAYS = 90

/** Days that count as recent activity (the scam counter's period). */
private const val RECENT_DAYS = 30

private fun daysBeforeNow(days: Int): Date = Date(System.currentTimeMillis() - days * DateUtils.DAY_MILLIS)

val Date.isOlderThanRetention: Boolean
    get() = before(daysBeforeNow(RETENTION_DAYS))

val Date.isWithinRetention: Boolean
    get() = !isOlderThanRetention

fun isRecent(date: Date): Boolean = !date.before(daysBeforeNow(RECENT_DAYS))

object DateUtils {

    const val DAY_MILLIS: Long = 24 * 60 * 60 * 1000L

    /** The start of the date's day (midnight, local time). */
    @JvmStatic
    fun getDateNoTime(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /** First instant of the day the date falls on. */
    @JvmStatic
    fun getDateBetweenStart(date: Date?): Date? = date?.let { getDateNoTime(it) }

    /** Last instant of the day the date falls on. */
    @JvmStatic
    fun getDateBetweenEnd(date: Date?): Date? = date?.let { Date(getDateNoTime(it).time + DAY_MILLIS - 1) }

    @JvmStatic
    fun latestOf(first: Date, second: Date): Date = if (first.after(second)) first else second

    @JvmStatic
    fun getDateInYearMonthDayFormatWithDash(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    @JvmStatic
    fun formatDate(date: Date, context: Context): String = DateFormat.getDateFormat(context).format(date)

    @JvmStatic
    fun formatTime(date: Date): String = SimpleDateFormat("h:mm a", Locale.getDefault()).format(date)

    @JvmStatic
    fun formatRelativeDate(date: Date, context: Context): String =
        if (android.text.format.DateUtils.isToday(date.time)) formatTime(date) else formatDate(date, context)
}
