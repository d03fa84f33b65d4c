/*
 * Starts the report-a-caller dialog from a row in the activity list. execute writes three
 * analytics beacon values from the row and the originating tab, then calls showReportDialog. That
 * method logs an event, maps the tab to a context position and shows ReportDialogFragment if the
 * fragment manager can still take a transaction. ActivityItem rows pass their bucket id and
 * verified flag. EventSummaryItem rows pass lastBucketId and always report unverified.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.model.activity.ActivityDisplayable
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.CallType
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.report.ReportDialogFragment
import com.valsaro.services.nameid.utility.AnalyticsWrapper
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil
import java.util.Date

class GoToReportFromActivityUsecase(
    private val mainActivity: MainActivity,
    private val fragmentManager: FragmentManager,
    private val activityDisplayable: ActivityDisplayable?,
    private val callType: CallType?,
    private val eventManager: EventManager,
    private val analyticsWrapper: AnalyticsWrapper
) : UseCase<Boolean> {
    private val logTag = "GoToReportFromActivityUsecase#"

    /**
     * Creates and displays ReportDialogFragment
     *
     * @param controlNumber Control number of review
     * @param bucketId      Bucket id of the item
     * @param isVerified    1 if the caller is verified, else 0
     */
    private fun showReportDialog(
        controlNumber: Int,
        bucketId: Int,
        number: String,
        name: String,
        date: Date,
        isVerified: Int
    ) {
        eventManager.logEvent(mainActivity,"Complaint_Started_From_Activity")

        // Date.time gives milliseconds since the epoch, which is the form newInstance takes for
        // the timestamp.
        val timestamp = date.time

        // This is to indicate the context in which the dialog is launched
        val contextTabPos = when (callType) {
            // A null callType falls through to the else branch, so the dialog receives -1.
            CallType.CALLS -> 4
            CallType.MESSAGE -> 5
            else -> -1
        }

        val reportDialogFragment: DialogFragment = ReportDialogFragment.newInstance(
            controlNumber, bucketId, number, name, timestamp, isVerified,
            1,
            contextTabPos
        )
        // Showing a dialog after the state has been saved throws IllegalStateException. In that
        // case, or when the manager is destroyed, the dialog is skipped without notice and execute
        // still reports success.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            reportDialogFragment.show(fragmentManager, "REPORT_CALLER")
        }
    }

    override fun execute(): Result<Boolean> {
        var success = false
        if (activityDisplayable != null) {

            when(activityDisplayable) {
                is ActivityItem -> {
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_CALL_DISPOSITION",
                        activityDisplayable.disposition
                    )
                    // callType may be null here; it is passed to the beacon unchanged.
                    analyticsWrapper.putBeaconValue("BEACON_208_ORIG_TAB", callType)
                    analyticsWrapper.putBeaconValue("BEACON_208_FROM_DETAILS", false)
                    // isCallerVerified is turned into the 1 or 0 form that showReportDialog
                    // documents.
                    showReportDialog(
                        activityDisplayable.controlNumber, activityDisplayable.bucketId,
                        activityDisplayable.e164Number, activityDisplayable.callerName,
                        activityDisplayable.date, if(activityDisplayable.isCallerVerified) 1 else 0
                    )
                }
                is EventSummaryItem -> {
                    analyticsWrapper.putBeaconValue(
                        "BEACON_208_CALL_DISPOSITION",
                        activityDisplayable.disposition
                    )
                    analyticsWrapper.putBeaconValue("BEACON_208_ORIG_TAB", callType)
                    analyticsWrapper.putBeaconValue("BEACON_208_FROM_DETAILS", false)
                    // Summary rows always pass 0 for isVerified, so they are reported as
                    // unverified.
                    showReportDialog(
                        activityDisplayable.controlNumber, activityDisplayable.lastBucketId,
                        activityDisplayable.e164Number, activityDisplayable.displayName,
                        activityDisplayable.date, 0
                    )
                }
                else -> LogUtil.e(
                    logTag,
                    "Item is Not Valid Type"
                )
            }
            // success is set even when the item matched neither type and no dialog was shown; only
            // a null item yields false.
            success = true
        } else {
            LogUtil.e(logTag, "CallerDetailsData was null")
        }

        return Result(success, success)
    }
}
