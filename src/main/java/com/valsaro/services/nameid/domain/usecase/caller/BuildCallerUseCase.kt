/*
 * Turns the several kinds of caller detail data into a Caller. Activity items and event summaries
 * are copied field by field, an existing Caller is returned as it is, and any other data becomes
 * an empty Caller.
 */
package com.valsaro.services.nameid.domain.usecase.caller

import com.valsaro.services.nameid.model.Caller
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.utility.StringParsingUtils

class BuildCallerUseCase {
    fun buildCaller(callerDetailsData: CallerDetailsData): Caller = when (callerDetailsData) {
        is ActivityItem -> {
            Caller().apply {
                e164Number = callerDetailsData.e164Number
                name = callerDetailsData.callerName
                // Activity items carry no separate raw input, so the E.164 number also serves as
                // the typed number.
                numberAsInput = callerDetailsData.e164Number
                setIsEmail(false)
                categorySuppressed = false
                nameSuppressed = false
                bucketId = callerDetailsData.bucketId
                date = callerDetailsData.date
            }
        }

        is EventSummaryItem -> {
            Caller().apply {
                numberAsInput = callerDetailsData.originatingNumber
                bucketId = callerDetailsData.lastBucketId
                // When the originating value is an email address, it takes the place of the E.164
                // number and the caller is flagged as email.
                e164Number =
                    if (StringParsingUtils.isEmail(callerDetailsData.originatingNumber)) {
                        setIsEmail(true)
                        callerDetailsData.originatingNumber
                    } else {
                        setIsEmail(false)
                        callerDetailsData.e164Number
                    }
                // A blank name becomes empty, otherwise the name is kept untrimmed
                name = if (callerDetailsData.name.trim { it <= ' ' }.isEmpty()) "" else callerDetailsData.name
                date = callerDetailsData.date
            }
        }
        else -> {
            if (callerDetailsData is Caller) {
                // The same object is returned, so changes to the result also change the input.
                callerDetailsData
            } else {
                Caller() // Empty caller for any other data
            }
        }
    }
}
