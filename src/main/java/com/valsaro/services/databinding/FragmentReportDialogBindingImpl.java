/*
 * Binds the report dialog. A container view holds five included option rows, each with its own
 * child binding, separated by horizontal rules, along with a close icon and a submit button. The
 * view model, the checked-change listener and each option's value and label flow down into the
 * child bindings, while the model's answer LiveData is observed to enable the submit button and
 * set its colour. One dirty-flag word, guarded by synchronizing on this instance, records changes,
 * and executeBindings swaps it for zero and updates only the views whose bits are set. Clicks
 * return through onClick, with id 1 for close and 2 for submit.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valsaro.services.R;
import com.valsaro.services.nameid.report.ReportOptions;
import com.valsaro.services.nameid.report.ReportViewModel;

public class FragmentReportDialogBindingImpl extends FragmentReportDialogBinding implements com.valsaro.services.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eighteen slots in all. The container in slot 2 receives five copies of the
        // option layout, whose bindings land in slots 8–12 in that order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(2, 
            new String[] {"report_option", "report_option", "report_option", "report_option", "report_option"},
            new int[] {8, 9, 10, 11, 12},
            new int[] {com.valsaro.services.R.layout.report_option,
                com.valsaro.services.R.layout.report_option,
                com.valsaro.services.R.layout.report_option,
                com.valsaro.services.R.layout.report_option,
                com.valsaro.services.R.layout.report_option});
        // Views that have ids but no expressions are placed in slots 13–17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.fragment_report_dialog_toolbar, 14);
        sViewsWithIds.put(R.id.report_title, 15);
        sViewsWithIds.put(R.id.report_description, 16);
        sViewsWithIds.put(R.id.reportCheckBox, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The five option-row child bindings (21, 3, 41, 5, 61) are fixed after construction.
     * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all fan out to
     * them.
     */
    @Nullable
    private final com.valsaro.services.databinding.ReportOptionBinding mboundView21;
    /**
     * The four rule bindings come from the views in slots 4–7, carry no variables and are not
     * touched after construction.
     */
    @Nullable
    private final com.valsaro.services.databinding.HorizontalRuleBinding mboundView211;
    @Nullable
    private final com.valsaro.services.databinding.ReportOptionBinding mboundView3;
    @Nullable
    private final com.valsaro.services.databinding.HorizontalRuleBinding mboundView312;
    @Nullable
    private final com.valsaro.services.databinding.ReportOptionBinding mboundView41;
    @Nullable
    private final com.valsaro.services.databinding.HorizontalRuleBinding mboundView413;
    @Nullable
    private final com.valsaro.services.databinding.ReportOptionBinding mboundView5;
    @Nullable
    private final com.valsaro.services.databinding.HorizontalRuleBinding mboundView514;
    @Nullable
    private final com.valsaro.services.databinding.ReportOptionBinding mboundView61;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    // state field.
    private long mDirtyFlags = -1L;

    public FragmentReportDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 18 slots, expanding the five includes declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentReportDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because slot 0 is the answer LiveData, which executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ScrollView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.valsaro.services.databinding.ReportOptionBinding) bindings[8];
        // setContainedBinding ties each option row to this binding, so a rebind the row requests
        // is scheduled through this parent.
        setContainedBinding(this.mboundView21);
        Object hmboundView211 = bindings[4];
        // A rule binding is built directly on its plain view, and the field stays null when that
        // slot is empty.
        this.mboundView211 = (hmboundView211 != null) ? com.valsaro.services.databinding.HorizontalRuleBinding.bind((View) hmboundView211) : null;
        this.mboundView3 = (com.valsaro.services.databinding.ReportOptionBinding) bindings[9];
        setContainedBinding(this.mboundView3);
        Object hmboundView312 = bindings[5];
        this.mboundView312 = (hmboundView312 != null) ? com.valsaro.services.databinding.HorizontalRuleBinding.bind((View) hmboundView312) : null;
        this.mboundView41 = (com.valsaro.services.databinding.ReportOptionBinding) bindings[10];
        setContainedBinding(this.mboundView41);
        Object hmboundView413 = bindings[6];
        this.mboundView413 = (hmboundView413 != null) ? com.valsaro.services.databinding.HorizontalRuleBinding.bind((View) hmboundView413) : null;
        this.mboundView5 = (com.valsaro.services.databinding.ReportOptionBinding) bindings[11];
        setContainedBinding(this.mboundView5);
        Object hmboundView514 = bindings[7];
        this.mboundView514 = (hmboundView514 != null) ? com.valsaro.services.databinding.HorizontalRuleBinding.bind((View) hmboundView514) : null;
        this.mboundView61 = (com.valsaro.services.databinding.ReportOptionBinding) bindings[12];
        setContainedBinding(this.mboundView61);
        this.closeButton.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.valsaro.services.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.valsaro.services.generated.callback.OnClickListener(this, 2);
        // Marks the whole layout dirty, so the first pass sets the option values, the labels and
        // both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because every mask tested in
                // executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
        }
        // The rows are invalidated separately because their own dirty state is not part of this
        // word.
        mboundView21.invalidateAll();
        mboundView3.invalidateAll();
        mboundView41.invalidateAll();
        mboundView5.invalidateAll();
        mboundView61.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either this word is non-zero or any of the five option rows still has
            // pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to every option row, so they share this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView61.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the submit handler is accepted by id. Any other id returns false and leaves the
        // variable unset.
        boolean variableSet = true;
        if (com.valsaro.services.BR.submitHandler == variableId) {
            setSubmitHandler((com.valsaro.services.nameid.report.ReportSubmitHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the answer LiveData, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onViewModelDataChanged(((androidx.lifecycle.LiveData<java.lang.Integer>) object), fieldId);
        }
        return false;
    }
    private boolean onViewModelDataChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelData, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 so the next pass recomputes the submit button. Returning true
                    // makes the base class schedule that rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setReportViewModel(@Nullable com.valsaro.services.nameid.report.ReportViewModel ReportViewModel) {
        this.reportViewModel = ReportViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read the answer LiveData and give the new model to
            // all five option rows.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies its handler field into a local before the null check, and a click with
        // no handler does nothing.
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
            // The submit click arrives only while the button is enabled, which executeBindings
            // ties to an answer other than -1.
            case 2: {
                // localize variables for thread safety
                // submitHandler != null
                boolean submitHandlerJavaLangObjectNull = false;
                com.valsaro.services.nameid.report.ReportSubmitHandler submitHandler = this.submitHandler;



                submitHandlerJavaLangObjectNull = (submitHandler) != (null);
                if (submitHandlerJavaLangObjectNull) {




                    submitHandler.onReportSubmitted();
                }
                break;
            }
        }
    }
    @Override
    public void setCloseButtonHandler(@Nullable com.valsaro.services.nameid.report.CloseButtonHandler CloseButtonHandler) {
        this.closeButtonHandler = CloseButtonHandler;
        synchronized(this) {
            // Bit 0x2 is not part of any executeBindings mask, so the handler only takes effect
            // when onClick reads it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCheckedChangeListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener CheckedChangeListener) {
        this.checkedChangeListener = CheckedChangeListener;
        synchronized(this) {
            // Bit 0x20 makes the next pass send the listener to all five option rows.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setSubmitHandler(@Nullable com.valsaro.services.nameid.report.ReportSubmitHandler SubmitHandler) {
        this.submitHandler = SubmitHandler;
        synchronized(this) {
            // Like the close handler, this only marks the binding dirty, and onClick reads the
            // field directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The word is swapped for zero under the lock, so bits set while this pass runs are
            // kept for the next one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ReportViewModel reportViewModel = this.reportViewModel;
        CompoundButton.OnCheckedChangeListener checkedChangeListener = this.checkedChangeListener;
        int fraudOrScamValue = 0;
        boolean submitButtonEnabled;
        int submitButtonColor;

        // 0x49 combines an answer change (0x1), a new model (0x8) and full invalidation (0x40),
        // and any one of them recomputes the submit state.
        if ((dirtyFlags & 0x49L) != 0) {
            LiveData<Integer> reportViewModelSelectedOption = null;
            if (reportViewModel != null) {
                reportViewModelSelectedOption = reportViewModel.getAnswer();
            }
            // Slot 0 is re-pointed at the current LiveData, replacing any earlier registration.
            // With a null model, nothing is observed.
            updateLiveDataRegistration(0, reportViewModelSelectedOption);
            // safeUnbox turns a missing value into 0. A null model or an unset LiveData therefore
            // yields 0, which is not -1 and so counts as a selection.
            int selectedOption = safeUnbox(reportViewModelSelectedOption != null ? reportViewModelSelectedOption.getValue() : null);
            // -1 means that no option has been chosen yet
            boolean noOptionSelected = selectedOption == -1;
            submitButtonEnabled = !noOptionSelected;
            if ((dirtyFlags & 0x49L) != 0) {
                dirtyFlags |= noOptionSelected ? 0x100L : 0x80L;
            }
            // Example: an answer of -1 gives enabled false with grey_12, while an answer of 2
            // gives enabled true with colorAccent.
            submitButtonColor = getColorFromResource(submitButton, noOptionSelected ? R.color.grey_12 : R.color.colorAccent);
        } else {
            // These defaults apply only when 0x49 is clear, and in that case the submit block
            // below is skipped, so they never reach the view.
            submitButtonColor = 0;
            submitButtonEnabled = false;
        }
        int adOrSpamValue;
        int notInterestedValue;
        int spoofedValue;
        int safeValue;
        // The ReportOptions values are read from the enum constants, so they are fetched only on
        // full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {
            adOrSpamValue = ReportOptions.ADorSPAM.getValue();
            fraudOrScamValue = ReportOptions.FRAUDorSCAM.getValue();
            notInterestedValue = ReportOptions.NOT_INTERESTED.getValue();
            spoofedValue = ReportOptions.SPOOFED.getValue();
            safeValue = ReportOptions.SAFE.getValue();
        } else {
            notInterestedValue = 0;
            safeValue = 0;
            adOrSpamValue = 0;
            spoofedValue = 0;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Each row gets a value and a label, in slot order FRAUDorSCAM, ADorSPAM, SPOOFED,
            // NOT_INTERESTED and SAFE, with SAFE shown using report_answer_1.
            mboundView21.setOptionValue(fraudOrScamValue);
            mboundView21.setOptionText(getRoot().getResources().getString(R.string.report_answer_2));
            mboundView3.setOptionValue(adOrSpamValue);
            mboundView3.setOptionText(getRoot().getResources().getString(R.string.report_answer_3));
            mboundView41.setOptionValue(spoofedValue);
            mboundView41.setOptionText(getRoot().getResources().getString(R.string.report_answer_4));
            mboundView5.setOptionValue(notInterestedValue);
            mboundView5.setOptionText(getRoot().getResources().getString(R.string.report_answer_5));
            mboundView61.setOptionValue(safeValue);
            mboundView61.setOptionText(getRoot().getResources().getString(R.string.report_answer_1));
            // The click callbacks never change, so they are attached only on full invalidation.
            this.closeButton.setOnClickListener(mCallback3);
            this.submitButton.setOnClickListener(mCallback4);
        }
        // 0x48 means a new model or full invalidation, and either one hands the model to every
        // row.
        if ((dirtyFlags & 0x48L) != 0) {
                mboundView21.setReportViewModel(reportViewModel);
                mboundView3.setReportViewModel(reportViewModel);
                mboundView41.setReportViewModel(reportViewModel);
                mboundView5.setReportViewModel(reportViewModel);
                mboundView61.setReportViewModel(reportViewModel);
        }
        // 0x60 means a new listener or full invalidation.
        if ((dirtyFlags & 0x60L) != 0) {
            mboundView21.setCheckedChangeListener(checkedChangeListener);
            mboundView3.setCheckedChangeListener(checkedChangeListener);
            mboundView41.setCheckedChangeListener(checkedChangeListener);
            mboundView5.setCheckedChangeListener(checkedChangeListener);
            mboundView61.setCheckedChangeListener(checkedChangeListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // The background, the enabled state and the tint all reuse the colour and flag
            // computed in the first block.
            ViewBindingAdapter.setBackground(this.submitButton, Converters.convertColorToDrawable(submitButtonColor));
            this.submitButton.setEnabled(submitButtonEnabled);
            // setBackgroundTintList exists only from API level 21, so older devices get only the
            // background drawable.
            if (getBuildSdkInt() >= 21) {
                this.submitButton.setBackgroundTintList(Converters.convertColorToColorStateList(submitButtonColor));
            }
        }
        // Running the rows' bindings now applies the values just set to them within this same
        // pass.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView61);
    }

    /* flag mapping
        flag 0 (0x1L): reportViewModel.getSelectedOption()
        flag 1 (0x2L): closeButtonHandler
        flag 2 (0x4L): submitHandler
        flag 3 (0x8L): reportViewModel
        flag 5 (0x20L): checkedChangeListener
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): an option is selected
        flag 8 (0x100L): no option is selected
    flag mapping end*/
}
