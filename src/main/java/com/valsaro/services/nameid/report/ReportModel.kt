package com.valsaro.services.nameid.report

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.UserPreference
import io.reactivex.Observer

/**
 * Data operations used when reporting a number.
 */
interface ReportModel {

    /**
     * Whether reporting is allowed.
     */
    fun isReportingAllowed(): Boolean

    /**
     * Finds the caller setting for the given phone number.
     */
    fun findCallerSetting(e164Number: String): CallerSetting?

    /**
     * Submits a report.
     */
    fun submitReport(
        controlNum: Int,
        bucketId: Int,
        e164Number: String,
        name: String,
        answer: Int,
        date: Long,
        onSuccess: () -> Unit,
        onError: ((Throwable) -> Unit),
        verified: Int,
        originatingFrom: Int,
        originatingTab: Int,
    )

    /**
     * Updates the given user preferences.
     */
    fun updateUserPreferences(
        settings: List<UserPreference>,
        observer: Observer<UserPreferenceStatus>?
    )
}
