/*
 * Declares the abstract data-binding base for the caller report landing screen, exposing toolbar,
 * title, divider, stat, tooltip and button views as public final fields. An implementing subclass
 * supplies the views through the protected constructor, and ViewDataBinding handles rebinding and
 * root tagging.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class CallerReportLandingFragmentBinding extends ViewDataBinding {

    /**
     * Both dividers are typed as plain View, so only View methods are available on them.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final MaterialButton messageButton;
    @NonNull
    public final MaterialButton phoneButton;
    @NonNull
    public final MaterialTextView reportingHistoryTitle;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final MaterialTextView callersReportedStat;
    @NonNull
    public final MaterialTextView messagesReportedStat;
    @NonNull
    public final MaterialTextView tooltipTitle;

    /**
     * Arguments after _localFieldCount are assigned in order to the fields, so a subclass must
     * pass each view in the matching position; the first three go to ViewDataBinding.
     */
    protected CallerReportLandingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider1, View divider2, MaterialButton messageButton, MaterialButton phoneButton, MaterialTextView reportingHistoryTitle, MaterialTextView titleText, Toolbar toolbar, MaterialTextView callersReportedStat, MaterialTextView messagesReportedStat, MaterialTextView tooltipTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.messageButton = messageButton;
        this.phoneButton = phoneButton;
        this.reportingHistoryTitle = reportingHistoryTitle;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.callersReportedStat = callersReportedStat;
        this.messagesReportedStat = messagesReportedStat;
        this.tooltipTitle = tooltipTitle;
    }
}
