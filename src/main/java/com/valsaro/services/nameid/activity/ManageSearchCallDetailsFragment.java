/*
 * A caller-details screen for a search made from the manage tab. It takes its title, caller data
 * and selected item from the hosting MainActivity, not from its arguments, and passes false to the
 * host's shared getters to pick the manage-search state. Building its view sets MainApplication's
 * manage-search-details flag to visible, and closing the details clears it. onStart and onStop
 * register and unregister the fragment with the host.
 */
package com.valsaro.services.nameid.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsaro.services.nameid.MainActivity;
import com.valsaro.services.nameid.MainApplication;
import com.valsaro.services.nameid.model.CallerDetailsData;
import com.valsaro.services.nameid.model.activity.ActivityDisplayable;

import javax.annotation.Nullable;

public class ManageSearchCallDetailsFragment extends CallerDetailsFragment {

    @Override
    public MainActivity.Tabs getTab() {
        return MainActivity.Tabs.MANAGE;
    }

    @Override
    public void onDetailsClosed() {
        super.onDetailsClosed();
        MainApplication.setManageSearchDetailsVisible(false);
    }

    @Override
    public String getSearchTitle() {
        MainActivity mainContext = (MainActivity) getContext();
        // If the fragment is not attached there is no host to ask, so an empty title is returned.
        if(this.isAdded() && mainContext != null) {
            return mainContext.getSearchTitle(false);
        }
        return "";
    }

    @Override
    public CallerDetailsData loadCallerDetails(Bundle bundle) {
        MainActivity mainContext = (MainActivity) getContext();
        if(this.isAdded() && mainContext != null) {
            // The bundle is ignored: the data come from the host's manage-search state (false).
            // Null is returned when the fragment is not attached.
            return mainContext.getSearchCallerDetails(false);
        }
        return null;
    }

    @Override
    public ActivityDisplayable getActivityDisplayable() {
        MainActivity mainContext = (MainActivity) getContext();
        if(this.isAdded() && mainContext != null) {
            return mainContext.getSelectedDisplayable();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The visible flag is set on each view creation and cleared only in onDetailsClosed, so
        // changes to one must be matched in the other.
        MainApplication.setManageSearchDetailsVisible(true);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity mainContext = (MainActivity) getActivity();
        if(mainContext != null) {
            // The host holds this fragment from onStart until onStop, so it only reaches the
            // fragment while it is started.
            mainContext.registerManageSearchFragment(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MainActivity mainContext = (MainActivity) getActivity();
        if(mainContext != null){
            mainContext.unregisterManageSearchFragment(this);
        }
    }
}
