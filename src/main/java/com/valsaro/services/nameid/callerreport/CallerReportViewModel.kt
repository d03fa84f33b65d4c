/*
 * Holds caller-report screen state as three LiveData values: the chosen report type, an activity
 * list and a selected count. Only the type is exposed, and reset returns all three to their
 * starting values.
 */
package com.valsaro.services.nameid.callerreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.utility.LogUtil

class CallerReportViewModel : ViewModel() {

    private val tag = "CallerReportViewModel#"

    private val answerType = MutableLiveData<ReportType>(ReportType.None)
    private val activities = MutableLiveData<List<ActivityDisplayable>>()
    /**
     * Starts at -1 and goes back to -1 only through resetCount.
     */
    private val selectedCount = MutableLiveData<Int>()

    init {
        LogUtil.debug(tag, "Initialize answer type selection to None")
        answerType.value = ReportType.None

        // always init list of activities for that CallerID with blank list
        activities.value = listOf()
        // always init selected activity count to -1
        selectedCount.value = -1
    }

    /**
     * Writes via setValue, so it must run on the main thread.
     */
    fun selectReportType(reportType: ReportType) {
        answerType.value = reportType
    }

    /**
     * Read-only view for observers, while writes go through this class.
     */
    fun getSelectedReportType(): LiveData<ReportType> = answerType

    fun reset() {
        resetAnswerType()
        clearActivities()
        resetCount()
    }

    fun clearActivities() {
        activities.value = emptyList()
    }

    fun resetCount() {
        selectedCount.value = -1
    }

    fun resetAnswerType() {
        answerType.value = ReportType.None
    }

}
