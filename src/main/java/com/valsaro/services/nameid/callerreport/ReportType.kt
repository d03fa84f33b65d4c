/*
 * Closed set of report types, with None as the starting and reset value.
 */
package com.valsaro.services.nameid.callerreport

sealed class ReportType {
    object Call : ReportType()
    object Message : ReportType()
    object None : ReportType()
}
