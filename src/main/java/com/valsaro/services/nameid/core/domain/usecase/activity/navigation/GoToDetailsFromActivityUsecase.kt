/*
 * Opens the activity details screen for one tapped caller record. execute logs an analytics event
 * and packs the record into a Bundle. An ActivityItem or EventSummaryItem goes in as a parcelable;
 * any other record goes in as just its e164 number. The bundle is then passed to
 * MainActivity.showActivityDetails. When the record is null, none of this runs: execute logs an
 * error and returns a false Result.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.navigation

import android.os.Bundle
import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.model.activity.EventSummaryItem
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable
import com.valsaro.services.nameid.utility.EventManager
import com.valsaro.services.nameid.utility.LogUtil

class GoToDetailsFromActivityUsecase(
    private val mainActivity: MainActivity,
    private val callerDetails: CallerDetailsData?,
    private val eventManager: EventManager
):  UseCase<Boolean> {
    private val logTag = "GoToDetailsFromActivityUsecase#"

    override fun execute(): Result<Boolean> {
        if (callerDetails != null) {
            eventManager.logEvent(mainActivity,"Activity_click_details_under_call_record")
            val bundle = Bundle()

            // Both parcelable cases share ACTIVITY_DISPLAYABLE_KEY, so the details screen reads
            // either kind from one key. Any other CallerDetailsData passes only its number, under
            // a separate key.
            when(callerDetails) {
                is ActivityItem -> bundle.putParcelable(
                    "ACTIVITY_DISPLAYABLE_KEY",
                    ParcelableActivityDisplayable.ParcelableActivityItem.fromActivityItem(callerDetails)
                )
                is EventSummaryItem -> bundle.putParcelable(
                    "ACTIVITY_DISPLAYABLE_KEY",
                    ParcelableActivityDisplayable.ParcelableEventSummaryItem.fromEventSummaryItem(callerDetails)
                )
                else -> bundle.putString("ACTIVITY_NUMBER_KEY", callerDetails.e164Number)
            }
            this.mainActivity.showActivityDetails(bundle)
            return Result(true, true)
        }
        LogUtil.e(logTag, "CallerDetailsData was null")
        return Result(false, false)
    }

}
