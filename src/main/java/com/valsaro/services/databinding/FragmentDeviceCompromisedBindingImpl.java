/*
 * Implements the device compromised binding for a layout that has no variables and no ids to map,
 * where the single root view is the ComposeView itself. Dirty state only reports pending bindings
 * until the first executeBindings, which binds nothing and just clears that state.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

public class FragmentDeviceCompromisedBindingImpl extends FragmentDeviceCompromisedBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        // With no id map, mapBindings fills only slot 0, the root, which is found through its tag.
        sViewsWithIds = null;
    }

    public FragmentDeviceCompromisedBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, FragmentDeviceCompromisedBindingImpl.sIncludes, FragmentDeviceCompromisedBindingImpl.sViewsWithIds));
    }

    private FragmentDeviceCompromisedBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (ComposeView)array[0]);
        // Flags start at -1 and invalidateAll resets them to 1, so hasPendingBindings returns true
        // until the first executeBindings.
        this.mDirtyFlags = -1L;
        this.composeView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; the flag is only reset so that hasPendingBindings turns
            // false.
            this.mDirtyFlags = 0;
        }
    }
}
