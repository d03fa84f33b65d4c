/*
 * Concrete binding for fragment_vbc with no variables and no observed fields. It maps the inflated
 * view tree into seven slots, with slot 0 the root LinearLayout and slots 1 to 6 the views found
 * by id, and passes them to the superclass. Its dirty flag only marks a pending bind:
 * invalidateAll sets it and executeBindings clears it without writing to any view.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentVbcBindingImpl extends FragmentVbcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide which superclass field each view lands in, through the
        // constructor casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.services.R.id.vbc_constraint_layout, 1);
        sViewsWithIds.put(com.valsaro.services.R.id.vbc_horizontal_top_divider, 2);
        sViewsWithIds.put(com.valsaro.services.R.id.vbc_toggle_label, 3);
        sViewsWithIds.put(com.valsaro.services.R.id.vbc_toggle, 4);
        sViewsWithIds.put(com.valsaro.services.R.id.barrier, 5);
        sViewsWithIds.put(com.valsaro.services.R.id.vbc_description, 6);
    }

    private long mDirtyFlags;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentVbcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVbcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observed local fields, matching onFieldChange, which always returns false.
        super(bindingComponent, view, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[2]
            , (com.valsaro.services.nameid.ui.NameIDSwitchNormal) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mDirtyFlags = -1;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only bit in use; it makes hasPendingBindings report true until the next
                // executeBindings.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply; clearing the flag is what ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
