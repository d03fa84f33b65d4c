/*
 * Concrete binding for a ConstraintLayout root with nine id-tagged children. The public
 * constructor maps the view tree into a 10-slot array. The private one casts and forwards the
 * children to the superclass, keeps the root in mboundView0, tags it and marks the binding dirty.
 * Since no variables or observed fields exist, executeBindings only clears the flag set by
 * invalidateAll.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.ToolTipView;

public class MessageReportingFragmentBindingImpl extends MessageReportingFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 9 and slot 0 holds the root, which is why mapBindings is asked for
        // 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_report_toolbar, 1);
        sViewsWithIds.put(R.id.message_report_title, 2);
        sViewsWithIds.put(R.id.messages_selected_stat_line, 3);
        sViewsWithIds.put(R.id.message_rate_tooltip, 4);
        sViewsWithIds.put(R.id.message_report_divider_1, 5);
        sViewsWithIds.put(R.id.message_report_recycler_view, 6);
        sViewsWithIds.put(R.id.activity_empty_list_image, 7);
        sViewsWithIds.put(R.id.text_view_no_items_activity_list, 8);
        sViewsWithIds.put(R.id.message_report_submit_button, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MessageReportingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MessageReportingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: slot 7 (activity_empty_list_image) comes first
        // and slot 1 (message_report_toolbar) is seventh.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (ToolTipView) bindings[4]
            , (View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (NameIDButton) bindings[9]
            , (MaterialTextView) bindings[2]
            , (Toolbar) bindings[1]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the layout's plain tag from the root; setRootTag then records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones field initializer with 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that executeBindings and invalidateAll use, so a
            // concurrent clear or set is seen consistently.
            if (mDirtyFlags != 0) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
