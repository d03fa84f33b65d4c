/*
 * Implements the caller report landing binding with no bindable variables: mapBindings gathers the
 * layout's views into an eleven-slot array, and the private constructor casts slots to the
 * inherited fields and keeps slot 0 as its own rootLayout. Rebinding only toggles dirty flags,
 * because executeBindings has no expressions to run.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.R;

public class CallerReportLandingFragmentBindingImpl extends CallerReportLandingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        // Ids take slots 1 through 10, leaving slot 0 for the root; mapBindings is given an array
        // size of 11 to match.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.caller_report_toolbar, 1);
        viewIdMap.put(R.id.caller_report_title, 2);
        viewIdMap.put(R.id.caller_report_divider_1, 3);
        viewIdMap.put(R.id.caller_report_reporting_history_title, 4);
        viewIdMap.put(R.id.callers_reported_stat_line, 5);
        viewIdMap.put(R.id.messages_reported_stat_line, 6);
        viewIdMap.put(R.id.caller_report_divider_2, 7);
        viewIdMap.put(R.id.report_selection_tooltip_title, 8);
        viewIdMap.put(R.id.caller_report_phone_button, 9);
        viewIdMap.put(R.id.caller_report_message_button, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * All bits set means a binding is pending from construction until executeBindings zeroes the
     * flags.
     */
    private long dirtyFlags = -1L;

    public CallerReportLandingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }
    private CallerReportLandingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: for example caller_report_phone_button maps to
        // slot 9, which is passed as phoneButton, and slot 10 is passed as messageButton.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (View) bindings[7]
            , (MaterialButton) bindings[10]
            , (MaterialButton) bindings[9]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[2]
            , (Toolbar) bindings[1]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[6]
            , (MaterialTextView) bindings[8]
            );
        // The root ConstraintLayout is kept here rather than in the base class; its tag is cleared
        // after mapping, and setRootTag ties this binding to root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
