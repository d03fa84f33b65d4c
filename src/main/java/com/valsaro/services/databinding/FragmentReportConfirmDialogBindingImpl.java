/*
 * Binds the report-confirmation dialog layout. The constructor maps six view slots from the
 * inflated root, fills the base-class view fields and creates two click callbacks whose ids route
 * into onClick. One dirty-flag word, guarded by synchronizing on this instance, records what has
 * changed. Setters and invalidateAll set bits in it and request a rebind, and executeBindings
 * takes and clears the word before applying it. The close icon and the done button both end up
 * calling the same close handler.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.services.R;

public class FragmentReportConfirmDialogBindingImpl extends FragmentReportConfirmDialogBinding implements com.valsaro.services.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Title, description and banner are found by layout id and placed in slots 3–5. Slots 0–2
        // hold the root, the close icon and the done button, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.report_confirm_title, 3);
        sViewsWithIds.put(R.id.report_confirm_description, 4);
        sViewsWithIds.put(R.id.reportsentbanner, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    // State field.
    private long mDirtyFlags = -1L;

    public FragmentReportConfirmDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of six view slots, which the private constructor casts by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentReportConfirmDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout watches no observable values.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.valsaro.services.nameid.ui.banner.NameIDBannerView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton.setTag(null);
        this.doneButton.setTag(null);
        // After the binding tags are cleared, setRootTag stores this binding on the root view so
        // it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.valsaro.services.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.valsaro.services.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings pass attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The word is assigned rather than OR-ed, because bit 0x2 alone drives everything
                // in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has taken and cleared the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCloseButtonHandler(@Nullable com.valsaro.services.nameid.report.CloseButtonHandler CloseButtonHandler) {
        this.closeButtonHandler = CloseButtonHandler;
        synchronized(this) {
            // Only the dirty bit is set here, and executeBindings has no work for bit 0x1 because
            // onClick reads the handler field when the click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always false, so this layout accepts no variable through the generic id-based path and
        // the handler must be set with setCloseButtonHandler.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever marks the binding
        // dirty.
        return false;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the field into a local before the null check, so a concurrent setter
        // cannot null it between the check and the call. With no handler set, the click is
        // ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.valsaro.services.nameid.report.CloseButtonHandler closeButtonHandler = this.closeButtonHandler;
                // closeButtonHandler != null
                boolean closeButtonHandlerJavaLangObjectNull = false;



                closeButtonHandlerJavaLangObjectNull = (closeButtonHandler) != (null);
                if (closeButtonHandlerJavaLangObjectNull) {




                    closeButtonHandler.onClose();
                }
                break;
            }
            // Same as case 1: the done button also closes through the close handler.
            case 2: {
                // localize variables for thread safety
                com.valsaro.services.nameid.report.CloseButtonHandler closeButtonHandler = this.closeButtonHandler;
                // closeButtonHandler != null
                boolean closeButtonHandlerJavaLangObjectNull = false;



                closeButtonHandlerJavaLangObjectNull = (closeButtonHandler) != (null);
                if (closeButtonHandlerJavaLangObjectNull) {




                    closeButtonHandler.onClose();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The word is read and reset under the lock, so bits set while this pass runs are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners are attached only on a full invalidation. When the word is just 0x1, for
        // example after setCloseButtonHandler, nothing is touched, because the listener objects
        // never change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
            this.doneButton.setOnClickListener(mCallback2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): closeButtonHandler
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
