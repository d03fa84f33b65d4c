package com.valsaro.services.nameid.report

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Keyed by caller number, one counter per number; a new counter starts at one report.
 */
class ReportCounter(@PrimaryKey var callerNumber: String = "", var reportedCount: Int = 1): RealmObject {
    // Empty constructor used by Realm to create managed instances
    private constructor() : this("")

    companion object {
        const val FIELD_CALLER_NUMBER = "callerNumber"

        const val FIELD_REPORTED_COUNT = "reportedCount"
    }
}
