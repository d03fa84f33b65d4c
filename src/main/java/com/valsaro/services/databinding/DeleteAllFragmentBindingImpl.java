/*
 * Concrete delete-all binding with no variables. The constructor maps six views from the root,
 * clears the root tag and schedules one rebind; that pass and any later one only clear the dirty
 * flag.
 */
package com.valsaro.services.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.services.R;

public class DeleteAllFragmentBindingImpl extends DeleteAllFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 are looked up by id. Slot 0 is the root ConstraintLayout, which the
        // constructor casts from bindings[0].
        sViewsWithIds.put(R.id.fragment_delete_all_toolbar, 1);
        sViewsWithIds.put(R.id.fragment_delete_all_title, 2);
        sViewsWithIds.put(R.id.fragment_delete_all_divider_1, 3);
        sViewsWithIds.put(R.id.fragment_delete_all_recyclerview, 4);
        sViewsWithIds.put(R.id.fragment_delete_all_confirm_button, 5);
    }
    private long mDirtyFlags;

    public DeleteAllFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DeleteAllFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[5]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Starts fully dirty, then invalidateAll narrows it to 0x1, so hasPendingBindings is true
        // until executeBindings runs once.
        this.mDirtyFlags = 0xffffffffffffffffL;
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and true is returned, although no value is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass, because no view depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
