/*
 * Concrete binding for the call report picker. A static table maps eleven view ids to binding
 * slots 1–11, and mapBindings fills a twelve-slot array whose slot 0 is the root. The private
 * constructor then casts each slot into a base-class field. There are no variables and no observed
 * fields, so the dirty flag only records that a rebind was requested, and executeBindings just
 * clears it.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDButton;

public class FragmentCallReportPickerBindingImpl extends FragmentCallReportPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each R.id key gives the array index under which mapBindings stores that view. Index 0 is
        // kept for the root, which is why the count passed to mapBindings is 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_call_report_picker_toolbar, 1);
        sViewsWithIds.put(R.id.fragment_call_report_picker_title, 2);
        sViewsWithIds.put(R.id.fragment_call_report_picker_subtitle, 3);
        sViewsWithIds.put(R.id.fragment_call_report_picker_divider_1, 4);
        sViewsWithIds.put(R.id.fragment_call_report_picker_recyclerview, 5);
        sViewsWithIds.put(R.id.fragment_call_report_picker_no_items_container, 6);
        sViewsWithIds.put(R.id.fragment_call_report_picker_activity_extra_space, 7);
        sViewsWithIds.put(R.id.fragment_call_report_picker_activity_empty_list_image, 8);
        sViewsWithIds.put(R.id.fragment_call_report_picker_text_view_no_items_activity_list, 9);
        sViewsWithIds.put(R.id.fragment_call_report_picker_activity_extra_space_2, 10);
        sViewsWithIds.put(R.id.fragment_call_report_picker_confirm_button, 11);
    }

    public FragmentCallReportPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are looked up once here. The resulting array feeds the private constructor, whose
        // cast order must match the slot numbers in sViewsWithIds; for example, slot 11 becomes
        // confirmButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCallReportPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (View) bindings[7]
            , (View) bindings[10]
            , (NameIDButton) bindings[11]
            , (View) bindings[4]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (MaterialTextView) bindings[3]
            , (TextView) bindings[9]
            , (MaterialTextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // Clears the root layout's tag once mapping has used it; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks the binding dirty, and 0x1 is the only bit this class uses.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, binding consists of resetting the flag, so
            // hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
