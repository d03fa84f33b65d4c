/*
 * Builds the caller details shown under the Activity tab from fragment arguments, choosing in
 * order a bundled activity item, an event summary, a caller, or a bare number. Whichever activity
 * or summary item is loaded is kept so getActivityDisplayable can return it afterwards. The host
 * MainActivity is told when the fragment starts and stops.
 */
package com.valsaro.services.nameid.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.stetho.common.LogUtil;
import com.valsaro.services.nameid.MainActivity;
import com.valsaro.services.nameid.model.Caller;
import com.valsaro.services.nameid.model.CallerDetailsData;
import com.valsaro.services.nameid.model.ParcelableCaller;
import com.valsaro.services.nameid.model.activity.ActivityDisplayable;
import com.valsaro.services.nameid.model.activity.ActivityItem;
import com.valsaro.services.nameid.model.activity.EventSummaryItem;
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable;

import javax.annotation.Nullable;

/** Shows call details for an {@link ActivityItem}, a caller or a number read from a bundle. */

public class ActivityCallDetailsFragment extends CallerDetailsFragment {

    /**
     * Set only by loadCallerDetails when the bundle held an activity item or an event summary
     * item. It stays null for the caller and number cases.
     */
    @Nullable
    private ActivityDisplayable activityDisplayable = null;

    @Override
    public MainActivity.Tabs getTab() {
        return MainActivity.Tabs.ACTIVITY;
    }

    @Override
    public CallerDetailsData loadCallerDetails(@Nullable Bundle arguments) {
        CallerDetailsData callerDetailsData = null;
        // Null arguments skip all parsing, and the method returns null.
        if (arguments != null) {
            try {
                Parcelable possibleActivityItem = arguments.getParcelable("ACTIVITY_DISPLAYABLE_KEY");
                Parcelable possibleCaller = arguments.getParcelable("ACTIVITY_CALLER");
                // The activity displayable key is checked before the caller key, so a bundle
                // carrying both yields the activity item and ignores the caller.
                if (possibleActivityItem instanceof ParcelableActivityDisplayable.ParcelableActivityItem) {
                    ActivityItem activityItem = ((ParcelableActivityDisplayable.ParcelableActivityItem) possibleActivityItem).toActivityItem();
                    callerDetailsData = activityItem;
                    activityDisplayable = activityItem;
                } else if (possibleActivityItem instanceof ParcelableActivityDisplayable.ParcelableEventSummaryItem) {
                    EventSummaryItem eventSummaryItem = ((ParcelableActivityDisplayable.ParcelableEventSummaryItem) possibleActivityItem).toEventSummaryItem();
                    callerDetailsData = eventSummaryItem;
                    activityDisplayable = eventSummaryItem;
                } else if (possibleCaller instanceof ParcelableCaller) {
                    callerDetailsData = ((ParcelableCaller) possibleCaller).toCaller();
                } else {
                    // Fallback when neither parcelable matches: the same string fills both number
                    // fields. A missing key gives a null number, which is passed on unchanged.
                    String number = arguments.getString("ACTIVITY_NUMBER_KEY");
                    Caller ca = new Caller();
                    ca.setE164Number(number);
                    ca.setNumberAsInput(number);
                    callerDetailsData = ca;
                }
            } catch (Exception e) {
                // Any failure while unparcelling is logged and swallowed, so the method then
                // returns null.
                LogUtil.e(e, "Failed to retrieve bundled CallerDetailsData");
            }
        }
        return callerDetailsData;
    }

    @Override
    public ActivityDisplayable getActivityDisplayable() {
        return activityDisplayable;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getActivity returns null when the fragment is detached, hence the check. The cast
        // assumes the host is a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.onFragmentStarted(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.onFragmentStopped(this);
        }
    }
}
