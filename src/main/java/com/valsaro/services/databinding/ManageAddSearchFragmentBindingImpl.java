/*
 * Concrete binding for the add-and-search screen, with no variables and no observed fields. The
 * constructor maps the view tree into nine slots and hands them to the superclass in its argument
 * order. Slot 0 is the root RelativeLayout, and slots 1 to 8 are views found by id. A one-bit
 * dirty flag only marks a pending bind: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it without touching any view.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ManageAddSearchFragmentBindingImpl extends ManageAddSearchFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must stay in step with the casts in the constructor and the count of
        // 9 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.services.R.id.focus_thief, 1);
        sViewsWithIds.put(com.valsaro.services.R.id.search_bar, 2);
        sViewsWithIds.put(com.valsaro.services.R.id.recycler_view, 3);
        sViewsWithIds.put(com.valsaro.services.R.id.display_view, 4);
        sViewsWithIds.put(com.valsaro.services.R.id.description, 5);
        sViewsWithIds.put(com.valsaro.services.R.id.description_manage_alt, 6);
        sViewsWithIds.put(com.valsaro.services.R.id.shadow, 7);
        sViewsWithIds.put(com.valsaro.services.R.id.add_button, 8);
    }

    private long mDirtyFlags;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ManageAddSearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private ManageAddSearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts reorder slots to match the superclass parameters; slot 8, the add button,
        // comes first, for example.
        super(bindingComponent, view, 0
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[8]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[5]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valsaro.services.nameid.ui.search.NameIDSearchBar) bindings[2]
            , (android.view.View) bindings[7]
            );
        this.mDirtyFlags = -1;
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any id and ignores the value.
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
}
