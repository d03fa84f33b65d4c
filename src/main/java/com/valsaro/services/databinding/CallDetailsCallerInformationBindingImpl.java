/*
 * Implements the caller information binding with no bindable variables: the public constructor
 * lets ViewDataBinding.mapBindings collect the layout's views into a nine-slot array, and the
 * private constructor casts each slot to its field. Dirty flags only record whether a rebind is
 * pending, and executeBindings just clears them because there are no expressions to evaluate.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.valsaro.services.R;

public class CallDetailsCallerInformationBindingImpl extends CallDetailsCallerInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 holds the root layout, so
        // the ids take slots 1 through 8.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_view_recent_list_item_name, 1);
        viewIdMap.put(R.id.image_recent_list_item_type, 2);
        viewIdMap.put(R.id.flexBoxLayoutID, 3);
        viewIdMap.put(R.id.call_details_verified_layout, 4);
        viewIdMap.put(R.id.text_view_recent_list_item_type, 5);
        viewIdMap.put(R.id.call_details_verified_icon_imageview, 6);
        viewIdMap.put(R.id.call_details_verified_label_textview, 7);
        viewIdMap.put(R.id.text_view_recent_list_item_time, 8);
    }
    /**
     * Starts with all bits set so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long dirtyFlags = -1L;

    public CallDetailsCallerInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    private CallDetailsCallerInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: for example the verified icon is slot 6 because
        // call_details_verified_icon_imageview maps to 6 above.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (FlexboxLayout) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            );
        // Clears the tag data binding used to find the root layout, then setRootTag links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, since this class keeps no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
