/*
 * Converts the outcome of a caller lookup into one analytics request, reducing the caller to
 * numeric codes for line type, carrier and location and passing them to the wrapper with request
 * time, origin view, tab, contact flag and a status code.
 */
package com.valsaro.services.nameid.utility

import com.valsaro.services.nameid.model.Caller
import retrofit2.HttpException

class LookupAnalytics(private val originView: Int, private val analyticsWrapper: AnalyticsWrapper = AnalyticsWrapper.getGlobalInstance()) {
    // -1 without a caller, 0 when the carrier name is missing, 1 otherwise
    private fun carrierFlag(caller: Caller?) = if (caller == null) -1 else if (caller.carrierName.isNullOrBlank()) 0 else 1

    // -1 without a caller, 0 for mobile, 1 for landline, 2 for anything else
    private fun lineTypeCode(caller: Caller?): Int {
        if (caller == null) return -1
        // A null or blank line type gets 2, the same as an unrecognised one, and matching ignores
        // case.
        if (!caller.lineType.isNullOrBlank()) {
            if (caller.lineType.equals("mobile", true)) return 0
            if (caller.lineType.equals("landline", true)) return 1
        }
        return 2
    }

    /**
     * Gives 0 without a caller, otherwise 3 when the location text for the E.164 number contains a
     * comma and 2 when it does not.
     */
    private fun locationCode(caller: Caller?): Int {
        if (caller == null) return 0

        val inContactsTab = 3
        val inRecentsTab = 2
        val location = PhoneNumberHelper.getLocation(caller.e164Number)
        return if (location.contains(',')) inContactsTab else inRecentsTab
    }

    fun logLookup(caller: Caller?, requestTime: Long, contactFlag: Int, tab: Int) {
        // A successful lookup always reports status 200.
        this.analyticsWrapper.logRequest(requestTime, this.originView, tab, lineTypeCode(caller), carrierFlag(caller), locationCode(caller), contactFlag, 200)
    }

    fun logError(e: Throwable, requestTime: Long, contactFlag: Int, tab: Int) {
        // Only an HttpException supplies a status code; any other throwable reports null.
        val code = if (e is HttpException) e.code() else null
        this.analyticsWrapper.logRequest(requestTime, this.originView, tab, -1, 0, 0, contactFlag, code)
    }

    fun logEmptyLookup(requestTime: Long, contactFlag: Int, tab: Int) {
        // An empty lookup reports -1 for line type, carrier flag and status, and 0 for location.
        this.analyticsWrapper.logRequest(requestTime, this.originView, tab, -1, -1, 0, contactFlag, -1)
    }
}
