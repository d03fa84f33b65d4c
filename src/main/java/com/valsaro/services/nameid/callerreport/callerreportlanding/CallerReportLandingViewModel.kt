/*
 * Loads two stored report counts, messages reported and callers reported, from preferences when
 * the view model is created, and exposes them through getters. A missing key reads as 0.
 */
package com.valsaro.services.nameid.callerreport.callerreportlanding

import androidx.lifecycle.ViewModel

import com.valsaro.services.nameid.utility.PreferenceUtils

class CallerReportLandingViewModel: ViewModel() {
    private var messagesReportedCount: Int = 0
    private var callReportCount: Int = 0

    /**
     * The counts are read only here, so later changes to the preferences show only in a new
     * instance.
     */
    init {
        loadMessagesReportedCount()
        loadCallReportCount()
    }

    fun getMessagesReportedCount(): Int = messagesReportedCount

    fun getCallersReportedCount(): Int = callReportCount

    private fun loadCallReportCount() {
        callReportCount = PreferenceUtils.getInt(
            "PREF_CALL_REPORT_COUNT",
            0
        )
    }

    private fun loadMessagesReportedCount() {
        messagesReportedCount = PreferenceUtils.getInt(
            "PREF_MESSAGES_REPORTED",
            0
        )
    }

}
