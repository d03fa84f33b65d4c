/*
 * Fills RnlSearchFragmentBinding's views from a ten-slot array built by mapBindings, using a
 * static table from view id to slot, and keeps the root RelativeLayout separately. Since there are
 * no variables or observed fields, the dirty flags only record whether the first bind has run, and
 * executeBindings just clears them.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDTextView;
import com.valsaro.services.nameid.ui.search.NameIDSearchBar;

public class RnlSearchFragmentBindingImpl extends RnlSearchFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.focus_thief, 1);
        sViewsWithIds.put(R.id.search_bar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.display_view, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.action, 8);
        sViewsWithIds.put(R.id.shadow, 9);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RnlSearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RnlSearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot. For example, R.id.action is slot 8 and
        // becomes actionButton as a NameIDButton; a view of another type there makes the cast
        // throw ClassCastException.
        super(bindingComponent, root, 0
            , (NameIDButton) bindings[8]
            , (NameIDTextView) bindings[7]
            , (LinearLayout) bindings[4]
            , (View) bindings[1]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[3]
            , (NameIDSearchBar) bindings[2]
            , (View) bindings[9]
            , (NameIDTextView) bindings[6]
            );
        mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag that mapBindings relied on; setRootTag then attaches this binding
        // to the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, because no setter exists to receive a
        // value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sdk21Field) {
        // No observed fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind. Clearing the flags makes hasPendingBindings return false
            // after the first pass.
            mDirtyFlags = 0;
        }
    }
}
