/*
 * Implements the feature card binding, where three ids map to slots 1 to 3. The root card view
 * sits in slot 0 and is kept privately, and the constructor passes the three children to the base
 * class. No variables are bound, so the dirty flag only tracks whether the first executeBindings
 * has run.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDCardView;

public class FragmentMyAccountFeatureCardBindingImpl extends FragmentMyAccountFeatureCardBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root card, held here rather than in the base class. mapBindings must place a
     * NameIDCardView in slot 0, or the cast fails.
     */
    @NonNull
    private final NameIDCardView featureCardView;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        FragmentMyAccountFeatureCardBindingImpl.sViewsWithIds.put(R.id.feature_card_icon, 1);
        FragmentMyAccountFeatureCardBindingImpl.sViewsWithIds.put(R.id.feature_card_title, 2);
        FragmentMyAccountFeatureCardBindingImpl.sViewsWithIds.put(R.id.feature_card_subtitle, 3);
    }

    public FragmentMyAccountFeatureCardBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four slots hold the root plus the three mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, FragmentMyAccountFeatureCardBindingImpl.sIncludes, FragmentMyAccountFeatureCardBindingImpl.sViewsWithIds));
    }

    private FragmentMyAccountFeatureCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Slots are passed out of numeric order to match the base parameters. The icon is slot 1,
        // the subtitle is slot 3 (feature_card_subtitle) and the title is slot 2
        // (feature_card_title).
        super(bindingComponent, root, 0, (AppCompatImageView)array[1], (TextView)array[3], (TextView)array[2]);
        // Starts with all bits set, and invalidateAll then narrows this to 1 until executeBindings
        // clears it.
        this.mDirtyFlags = -1L;
        (this.featureCardView = (NameIDCardView)array[0]).setTag((Object)null);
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
        // Accepts any variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate; only the flag is reset.
            this.mDirtyFlags = 0;
        }
    }
}
