/*
 * Binds one option row to a CheckBox: the option's text, its checked state with an end check mark,
 * a checked-change listener, and a click that passes the option's position to
 * ReportViewModel.selectAnswer. Each setter stores its value in an inherited field, sets one dirty
 * bit and requests a rebind. executeBindings then copies and clears the bits and updates only the
 * view properties whose bits are set. The view model's answer LiveData is registered as local
 * field 0, so its changes come back through onFieldChange and mark the selection dirty again.
 */
package com.valsaro.services.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valsaro.services.R;
import com.valsaro.services.generated.callback.OnClickListener;
import com.valsaro.services.nameid.report.ReportViewModel;

public class ReportOptionBindingImpl extends ReportOptionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The only view this binding drives, taken from slot 0 of the one-slot array that mapBindings
     * fills.
     */
    @NonNull
    private final CheckBox mboundView1;
    /**
     * Built once in the constructor with this binding as its listener and id 1; executeBindings
     * attaches it to the check box only on a full invalidation (bit 0x20).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Pending-update bits: 0x1 answer LiveData changed, 0x2 checked-change listener, 0x4 text, 0x8
     * view model, 0x10 position, 0x20 full invalidation. It starts with every bit set, and the
     * constructor's invalidateAll narrows it to 0x20, which every mask in executeBindings
     * includes.
     */
    private long mDirtyFlags = -1L;

    public ReportOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot; with no included layouts and no id table, that slot
        // holds the check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ReportOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        mboundView1 = (CheckBox) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        mboundView1.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        mCallback5 = new OnClickListener(this, 1);
        // Runs last, so the callback and view fields are already set when the first full bind
        // reads them.
        invalidateAll();
    }

    /**
     * Called for the registered answer LiveData. Only field id 0 sets bit 0x1 and returns true, so
     * the next executeBindings recomputes the selection; any other id is ignored.
     */
    private boolean onChangeData(LiveData<Integer> data, int sdk21Field) {
        if (sdk21Field == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 0x20, means executeBindings still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them. 0x20 alone is enough because every mask
            // in executeBindings includes it, so all properties and the click listener are
            // rebound.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable has a case here. Text, position and listener return false
        // and must be set through their setters.
        if (com.valsaro.services.BR.viewModel == variableId) {
            setReportViewModel((ReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sdk21Field) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the answer LiveData registered in executeBindings.
                return onChangeData((LiveData<Integer>) object, sdk21Field);
        }
        return false;
    }

    @Override
    public final void onClick(int sdk21FieldId, View callbackArg_0) {
        // The view model and position are read at click time, so a later setter takes effect
        // without a rebind; with no view model the click does nothing.
        ReportViewModel viewModel = mViewModel;
        int position = mPosition;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.selectAnswer(position);
        }
    }

    @Override
    public void setOptionValue(int Position) {
        this.mPosition = Position;
        synchronized (this) {
            // Position changes the comparison against the answer, so bit 0x10 is part of the 0x39
            // selection mask.
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setOptionText(@Nullable String Text) {
        this.mText = Text;
        synchronized (this) {
            // Bit 0x4 only rebinds the text (mask 0x24).
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener CheckedChangeListener) {
        this.mCheckedChangeListener = CheckedChangeListener;
        synchronized (this) {
            // Bit 0x2 only rebinds the listeners (mask 0x22).
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setReportViewModel(@Nullable ReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in the selection mask, so the answer LiveData is fetched again from the
            // new view model and registered.
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so setters that run during this pass set
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompoundButton.OnCheckedChangeListener checkedChangeListener = mCheckedChangeListener;
        java.lang.String text = mText;
        ReportViewModel viewModel = mViewModel;
        java.lang.Integer viewModelGetSelectedIndexValue = null;
        Drawable checkDrawable = null;
        int position = mPosition;
        // true when this option is the selected one
        boolean isSelected = false;
        LiveData<Integer> viewModelGetSelectedIndex = null;

        // 0x39 covers full invalidation, position, view model and answer changes, which are the
        // inputs that decide the selection.
        if ((dirtyFlags & 0x39L) != 0) {
            if (viewModel != null) {
                viewModelGetSelectedIndex = viewModel.getAnswer();
            }
            updateLiveDataRegistration(0, viewModelGetSelectedIndex);

            if (viewModelGetSelectedIndex != null) {
                viewModelGetSelectedIndexValue = viewModelGetSelectedIndex.getValue();
            }
            // safeUnbox turns a null answer into 0, so before any answer exists the option at
            // position 0 counts as selected. Answer 2 with position 2 gives true; answer 2 with
            // position 1 gives false.
            isSelected = ViewDataBinding.safeUnbox(viewModelGetSelectedIndexValue) == position;
            if ((dirtyFlags & 0x39L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // The check mark is loaded only for the selected option; the others get null, which
            // removes the end drawable.
            checkDrawable = (isSelected) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.ic_check_black)) : (null);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.mboundView1, checkDrawable);
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, isSelected);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The callback object never changes, so it is attached only on a full invalidation.
            this.mboundView1.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, text);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The null second argument means only the checked-change listener is set.
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, checkedChangeListener, null);
        }
    }

}
