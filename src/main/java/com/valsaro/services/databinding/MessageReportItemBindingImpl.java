/*
 * Concrete binding for a ConstraintLayout root and six id-tagged children, mapped from the view
 * tree and passed to the superclass. With no variables or observed fields, the dirty flag only
 * records that a rebind was requested. executeBindings clears that flag without touching any view.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public class MessageReportItemBindingImpl extends MessageReportItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is reserved for the root; ids fill slots 1 to 6, so mapBindings needs an array of
        // 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_reporting_list_initials_background, 1);
        sViewsWithIds.put(R.id.message_reporting_list_checkmark_overlay, 2);
        sViewsWithIds.put(R.id.message_reporting_list_checkmark, 3);
        sViewsWithIds.put(R.id.message_report_date, 4);
        sViewsWithIds.put(R.id.sender_name, 5);
        sViewsWithIds.put(R.id.message_body, 6);
    }

    public MessageReportItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MessageReportItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the constructor: slot 6 (message_body) comes first and slot
        // 0 becomes rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the plain tag the layout placed on the root view, then setRootTag records this
        // binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // True from construction until the first executeBindings, since invalidateAll sets bit
        // 0x1.
        synchronized(this) {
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
