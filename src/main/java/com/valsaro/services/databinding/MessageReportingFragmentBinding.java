/*
 * Abstract data-binding base holding final references to nine views of mixed types, among them a
 * RecyclerView, a Toolbar and three MaterialTextViews. It has no inflate factories or variables. A
 * subclass supplies the views once through the protected constructor.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.ToolTipView;

public abstract class MessageReportingFragmentBinding extends ViewDataBinding  {

    @NonNull
    public final android.widget.ImageView emptyListImage;
    @NonNull
    public final ToolTipView rateTooltip;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NameIDButton submitButton;
    @NonNull
    public final MaterialTextView title;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final MaterialTextView statLine;
    @NonNull
    public final MaterialTextView emptyText;

    protected MessageReportingFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView emptyListImage
        , ToolTipView rateTooltip
        , View divider
        , RecyclerView recyclerView
        , NameIDButton submitButton
        , MaterialTextView title
        , Toolbar toolbar
        , MaterialTextView statLine
        , MaterialTextView emptyText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyListImage = emptyListImage;
        this.rateTooltip = rateTooltip;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.submitButton = submitButton;
        this.title = title;
        this.toolbar = toolbar;
        this.statLine = statLine;
        this.emptyText = emptyText;
    }

}
