/*
 * Declares the call report picker screen's view fields in an abstract ViewDataBinding whose
 * subclass supplies views that are already resolved. The subclass passes each view into the
 * protected constructor, which stores it in a final public field that fragments read directly. No
 * bindable variables are declared, so this binding carries views only.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.nameid.ui.NameIDButton;

public abstract class FragmentCallReportPickerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView activityEmptyListImage;

    @NonNull
    public final View activityExtraSpace;

    @NonNull
    public final View activityExtraSpace2;

    @NonNull
    public final NameIDButton confirmButton;

    @NonNull
    public final View divider1;

    @NonNull
    public final LinearLayout noItemsContainer;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Root of the layout; the subclass passes in the view it maps at binding index 0.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final TextView textViewNoItemsActivityList;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The first three parameters go straight to ViewDataBinding. The remaining parameters must
     * already have the declared field types, because they are assigned without any check.
     */
    protected FragmentCallReportPickerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView activityEmptyListImage, View activityExtraSpace,
            View activityExtraSpace2, NameIDButton confirmButton, View divider1,
            LinearLayout noItemsContainer, RecyclerView recyclerView, ConstraintLayout rootLayout,
            MaterialTextView subtitle, TextView textViewNoItemsActivityList,
            MaterialTextView title, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityEmptyListImage = activityEmptyListImage;
        this.activityExtraSpace = activityExtraSpace;
        this.activityExtraSpace2 = activityExtraSpace2;
        this.confirmButton = confirmButton;
        this.divider1 = divider1;
        this.noItemsContainer = noItemsContainer;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.subtitle = subtitle;
        this.textViewNoItemsActivityList = textViewNoItemsActivityList;
        this.title = title;
        this.toolbar = toolbar;
    }
}
