/*
 * Shows caller details under the manage tab. It rebuilds the shown record from a fragment bundle:
 * either a parcelled activity item or event summary converted back to a model, or else a Caller
 * built from a plain number string. A global flag is set while the view exists and cleared when
 * the details close, and the fragment registers with its MainActivity from onStart to onStop.
 */
package com.valsaro.services.nameid.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.stetho.common.LogUtil;
import com.valsaro.services.nameid.MainActivity;
import com.valsaro.services.nameid.MainApplication;
import com.valsaro.services.nameid.model.Caller;
import com.valsaro.services.nameid.model.CallerDetailsData;
import com.valsaro.services.nameid.model.activity.ActivityDisplayable;
import com.valsaro.services.nameid.model.activity.ActivityItem;
import com.valsaro.services.nameid.model.activity.EventSummaryItem;
import com.valsaro.services.nameid.model.activity.ParcelableActivityDisplayable;

public class ManageCallDetailsFragment extends CallerDetailsFragment {
    /**
     * Bundle keys read by loadCallerDetails: the activity key for a parcelled record and the
     * number key as a fallback.
     */
    public static String numberExtraKey = "MANAGE_DETAILS_NUMBER_KEY";
    public static String activityExtraKey = "MANAGE_DETAILS_ACTIVITY_KEY";
    public static String callerExtraKey = "MANAGE_DETAILS_CALLER_KEY";

    /**
     * Set only when the bundle held a parcelled activity item or event summary.
     */
    @Nullable
    private ActivityDisplayable activityDisplayable = null;

    @Override
    public MainActivity.Tabs getTab() {
        return MainActivity.Tabs.MANAGE;
    }

    @Override
    public void onDetailsClosed() {
        super.onDetailsClosed();

        MainApplication.setManageDetailsShowing(false);
    }

    /**
     * A null bundle or any failure while reading it gives null; a bundle without a parcelled
     * record gives a Caller whose E.164 number and input number are the same string.
     */
    @Override
    public CallerDetailsData loadCallerDetails(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        try {
            Parcelable extra = bundle.getParcelable(activityExtraKey);
            if (extra instanceof ParcelableActivityDisplayable.ParcelableActivityItem) {
                ActivityItem item = ((ParcelableActivityDisplayable.ParcelableActivityItem) extra).toActivityItem();
                activityDisplayable = item;
                return item;
            } else if (extra instanceof ParcelableActivityDisplayable.ParcelableEventSummaryItem) {
                EventSummaryItem item = ((ParcelableActivityDisplayable.ParcelableEventSummaryItem) extra).toEventSummaryItem();
                activityDisplayable = item;
                return item;
            } else {
                // This fallback leaves activityDisplayable unchanged, so it stays null unless an
                // earlier call set it.
                Caller caller = new Caller();
                caller.setE164Number(bundle.getString(numberExtraKey));
                caller.setNumberAsInput(bundle.getString(numberExtraKey));
                return caller;
            }
        } catch (Exception e) {
            com.facebook.stetho.common.LogUtil.e(e, "Failed to retrieve bundled CallerDetailsData");
            return null;
        }
    }

    @Override
    public ActivityDisplayable getActivityDisplayable() {
        return activityDisplayable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before the view is built and cleared in onDetailsClosed, so the flag covers the
        // whole time the details are shown.
        MainApplication.setManageDetailsShowing(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The host activity must be a MainActivity, since the cast is unchecked; registering here
        // and unregistering in onStop keep the pair balanced.
        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            activity.registerFragment(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        MainActivity activity = (MainActivity)getActivity();

        if (activity != null) {
            activity.unregisterFragment(this);
        }
    }
}
