package com.valsaro.services.nameid.report

/**
 * Defines the method to be called when a report has been submitted.
 */
interface ReportSubmitHandler {

    /**
     * Takes no arguments, so implementers receive no result or report details.
     */
    fun onReportSubmitted()
}
