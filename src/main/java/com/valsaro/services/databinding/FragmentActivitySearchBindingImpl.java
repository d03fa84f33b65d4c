/*
 * Maps a twelve-slot view array: a RelativeLayout root in slot 0 and eleven views found by id in
 * slots 1 to 11. It passes the eleven views to the abstract binding and keeps the root privately.
 * With no variables and no observed fields, its only state is the dirty flag. invalidateAll sets
 * the flag to 0x1, and executeBindings clears it once the library runs the scheduled rebind.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public class FragmentActivitySearchBindingImpl extends FragmentActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Each id fixes a slot that the constructor casts: slot 1 becomes a plain View and slot 2
        // a NameIDSearchBar, so changing a number here means changing the matching cast.
        VIEWS_WITH_IDS.put(R.id.focus_thief, 1);
        VIEWS_WITH_IDS.put(R.id.search_bar, 2);
        VIEWS_WITH_IDS.put(R.id.recycler_view_activity_search, 3);
        VIEWS_WITH_IDS.put(R.id.display_view, 4);
        VIEWS_WITH_IDS.put(R.id.icon, 5);
        VIEWS_WITH_IDS.put(R.id.title, 6);
        VIEWS_WITH_IDS.put(R.id.description, 7);
        VIEWS_WITH_IDS.put(R.id.description_manage_alt, 8);
        VIEWS_WITH_IDS.put(R.id.action, 9);
        VIEWS_WITH_IDS.put(R.id.shadow, 10);
        VIEWS_WITH_IDS.put(R.id.add_button, 11);
    }
    /**
     * Kept in this class because the abstract binding declares no field for the root layout.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 and the eleven ids above at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass parameter order. Slot 9 becomes action and slot 11 addButton; both
        // are NameIDButton, so swapping those two numbers would still compile.
        super(bindingComponent, root, 0
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[9]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[11]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[7]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valsaro.services.nameid.ui.search.NameIDSearchBar) bindings[2]
            , (android.view.View) bindings[10]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[6]
            );
        // Slot 0 is the root view itself, and its layout tag is cleared once mapping is done.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used; it marks the scheduled rebind as pending.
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
        // No variables exist, so any id is reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to evaluate; clearing the flags ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
