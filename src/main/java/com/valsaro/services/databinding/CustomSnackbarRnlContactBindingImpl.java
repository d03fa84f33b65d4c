/*
 * Concrete snackbar binding with no variables. It maps five views from the inflated root and keeps
 * a dirty flag only so that one binding pass is scheduled. That pass updates no view.
 */
package com.valsaro.services.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.services.R;

public class CustomSnackbarRnlContactBindingImpl extends CustomSnackbarRnlContactBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 are found by id. Slot 0 is the root card, which the constructor casts from
        // bindings[0].
        sViewsWithIds.put(R.id.click_area, 1);
        sViewsWithIds.put(R.id.call_deleted_icon, 2);
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(R.id.close_button, 4);
    }
    private long mDirtyFlags;

    public CustomSnackbarRnlContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots: the root card plus the four views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomSnackbarRnlContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observed fields, since nothing here registers an observable.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.valsaro.services.nameid.ui.NameIDImageButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Starts fully dirty, then invalidateAll narrows it to 0x1, so hasPendingBindings stays
        // true until executeBindings runs once.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.snackbarCard.setTag(null);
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
        // No observable is ever registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
