/*
 * Binds a fourteen-slot view array to the list binding: a ConstraintLayout root in slot 0 and
 * thirteen views found by id in slots 1 to 13. It accepts one variable, the view model.
 * setVariable routes BR.viewModel to setViewModel, which stores the reference. invalidateAll sets
 * its bit and requests a rebind, and executeBindings clears the flags, since no expression reads
 * the model.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.BR;
import com.valsaro.services.R;

public class FragmentActivityFilterBindingImpl extends FragmentActivityFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        // Every child view is found by id. Slots 1 to 13 here must line up with the casts in the
        // private constructor; for example, slot 7 is cast to RecyclerView and slot 12 to
        // TextView.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.activity_header, 1);
        VIEWS_WITH_IDS.put(R.id.layoutHeader, 2);
        VIEWS_WITH_IDS.put(R.id.activity_filter_type_header, 3);
        VIEWS_WITH_IDS.put(R.id.activity_filter_type_header_icon, 4);
        VIEWS_WITH_IDS.put(R.id.activity_filter_header_border, 5);
        VIEWS_WITH_IDS.put(R.id.activity_pull_to_refresh, 6);
        VIEWS_WITH_IDS.put(R.id.recycler_view_activity, 7);
        VIEWS_WITH_IDS.put(R.id.activity_pull_to_refresh_empty, 8);
        VIEWS_WITH_IDS.put(R.id.no_items_container, 9);
        VIEWS_WITH_IDS.put(R.id.activity_extra_space, 10);
        VIEWS_WITH_IDS.put(R.id.activity_empty_list_image, 11);
        VIEWS_WITH_IDS.put(R.id.text_view_no_items_activity_list, 12);
        VIEWS_WITH_IDS.put(R.id.activity_extra_space_2, 13);
    }

    public FragmentActivityFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0 plus the thirteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentActivityFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots arrive out of sequence: 11
        // (the image) comes first and 0 (the root container) tenth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[5]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[3]
            , (com.valsaro.services.nameid.ui.ToolTipView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the root's layout tag now that mapping is done.
        this.activityFilterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation is recorded as bit 0x2. Any nonzero value makes
                // hasPendingBindings true until executeBindings zeroes it.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Matches the BR id of the viewModel variable. A non-null value of another type makes the
        // cast throw ClassCastException, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.valsaro.services.nameid.activity.ActivityFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valsaro.services.nameid.activity.ActivityFilterViewModel ViewModel) {
        // Only stores the reference, which may be null. It does not change mDirtyFlags or call
        // requestRebind, so this call alone leads to no view update.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is held as a plain variable, not an observed field, so changes inside it never
        // reach this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression reads mViewModel, so executing bindings only resets the flags; a model
            // set beforehand leaves the views untouched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
