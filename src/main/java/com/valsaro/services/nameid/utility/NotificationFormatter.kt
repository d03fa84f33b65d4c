package com.valsaro.services.nameid.utility

/** The texts of a notification about a call the app handled. */
interface NotificationFormatter {
    fun getContentTitle(): String

    fun getContentText(): String

    fun getSummary(): String
}
