/*
 * Maps the page layout into a seven-slot array: a LinearLayout root in slot 0 and six views found
 * by id in slots 1 to 6. It gives the six views to the abstract binding and keeps the root
 * privately. Construction clears the root's tag, records the binding on the root view and requests
 * the first rebind. Every later rebind only clears the dirty flag, since there are no variables.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public class FragmentAdditionalSecurityOptionsPageBindingImpl extends FragmentAdditionalSecurityOptionsPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot numbers here are independent of the superclass argument order below; slot 1 is the
        // divider and slot 5 the NameIDTextView.
        VIEWS_WITH_IDS.put(R.id.top_divider, 1);
        VIEWS_WITH_IDS.put(R.id.additional_security_options_page_title, 2);
        VIEWS_WITH_IDS.put(R.id.additional_security_options_page_body, 3);
        VIEWS_WITH_IDS.put(R.id.additional_security_options_page_button, 4);
        VIEWS_WITH_IDS.put(R.id.additional_security_optional_find_a_store, 5);
        VIEWS_WITH_IDS.put(R.id.additional_security_optional_page_legal, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentAdditionalSecurityOptionsPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentAdditionalSecurityOptionsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 goes first because findAStore is the superclass's first view parameter; slot 1,
        // the divider, goes last.
        super(bindingComponent, root, 0
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Slot 0 is the root; its layout tag is cleared right after the cast.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single invalidation bit; hasPendingBindings stays true until
                // executeBindings resets it.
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
        // No variables exist, so every id is accepted and the value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flags; there is no expression to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
