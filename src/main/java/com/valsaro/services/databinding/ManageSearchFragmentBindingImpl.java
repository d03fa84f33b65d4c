/*
 * Binds a layout whose root is a RelativeLayout and whose six id-tagged children are handed to the
 * superclass. Construction maps the view tree into an array, casts each slot to its view type,
 * tags the root and marks the binding dirty. No variables are held, so executeBindings has nothing
 * to apply and only clears mDirtyFlags. Every method reads or writes that flag under a lock on
 * this.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public class ManageSearchFragmentBindingImpl extends ManageSearchFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots; slot 0 is the root, so the top slot, 6, makes the array 7
        // long.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.focus_thief, 1);
        sViewsWithIds.put(R.id.search_bar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.display_view, 4);
        sViewsWithIds.put(R.id.description_manage_alt, 5);
        sViewsWithIds.put(R.id.shadow, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ManageSearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ManageSearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: focus_thief is slot 1
        // but the third argument, and 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valsaro.services.nameid.ui.search.NameIDSearchBar) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer left all 64 bits of mDirtyFlags set; this narrows them to 0x1 and
        // schedules a rebind.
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
