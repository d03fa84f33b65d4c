/*
 * Connects the RNL landing layout to an RnlLandingViewModel and to back and help handlers through
 * Android data binding. The constructor maps the inflated tree into 34 slots and hands the views
 * to the superclass. It then requests a first pass by calling invalidateAll. Setters and
 * observable-change callbacks each OR a bit into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits, rereads only the affected observables, and writes text and
 * visibility into the views. Clicks on two views reach onClick by source id and call whichever
 * handler is set at that moment.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the callback Listener so that each callback object created in the constructor calls
 * onClick with its own source id.
 */
public class FragmentRnlLandingBindingImpl extends FragmentRnlLandingBinding implements com.valsaro.services.generated.callback.OnClickListener.Listener {

    /**
     * Shared by all instances: the view in slot 0 includes the custom_snackbar_rnl_contact layout,
     * and that layout's binding is placed in slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id instead of by binding tag, each mapped to a slot from 9 to 33.
     * With the tagged slots 0 to 8 they fill all 34 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Click callback with source id 1. It is attached to closeButton and onClick routes it to the
     * back handler.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Click callback with source id 2. It is attached to rnlHelpButton and onClick routes it to
     * the help handler.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, new String[]{"custom_snackbar_rnl_contact"}, new int[]{8}, new int[]{com.valsaro.services.R.layout.custom_snackbar_rnl_contact});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_base_constraint_layout, 9);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_overflow_menu_layout, 10);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_overflow_menu_image, 11);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_header_layout, 12);
        sViewsWithIds.put(com.valsaro.services.R.id.labelTV, 13);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_heading, 14);
        sViewsWithIds.put(com.valsaro.services.R.id.contact_icon_heading, 15);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_caller_name_layout, 16);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_sub_heading, 17);
        sViewsWithIds.put(com.valsaro.services.R.id.contact_icon_sub_heading, 18);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_caller_details_card, 19);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_caller_details_layout, 20);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_caller_number_layout, 21);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_location_layout, 22);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_carrier_layout, 23);
        sViewsWithIds.put(com.valsaro.services.R.id.textView9, 24);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_phone_type_layout, 25);
        sViewsWithIds.put(com.valsaro.services.R.id.textView11, 26);
        sViewsWithIds.put(com.valsaro.services.R.id.report_caller_button, 27);
        sViewsWithIds.put(com.valsaro.services.R.id.nameIDCardView, 28);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_rv_layout, 29);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_activity_title, 30);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_tool_tip, 31);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_empty_spacer_1, 32);
        sViewsWithIds.put(com.valsaro.services.R.id.rnl_call_activity_rv, 33);
    }

    /**
     * Pending-change bits. The field starts as all ones, and the constructor's invalidateAll
     * replaces that with 0x800. Bits 0x1, 0x4, 0x8, 0x10 and 0x20 stand for observable slots 0, 2,
     * 3, 4 and 5. 0x2 is the included snackbar, 0x40 and 0x80 are the back and help handlers,
     * 0x400 is a new view model and 0x800 is a full refresh. Every read and write of the field
     * happens inside synchronized blocks on this.
     */
    private long mDirtyFlags = -1;

    /**
     * Builds the slot array from the inflated root. The size 34 covers the highest slot index
     * used, 33.
     */
    public FragmentRnlLandingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type. The count 6 is the number of observable slots, matching
     * ids 0 to 5 used by updateRegistration and onFieldChange.
     */
    private FragmentRnlLandingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
                , (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[18], (androidx.constraintlayout.widget.ConstraintLayout) bindings[13], (com.valsaro.services.nameid.ui.NameIDCardView) bindings[28], (com.valsaro.services.nameid.ui.NameIDButton) bindings[27], (android.widget.TextView) bindings[30], (com.valsaro.services.nameid.ui.NameIDImageButton) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[33], (com.valsaro.services.nameid.ui.NameIDCardView) bindings[19], (android.widget.LinearLayout) bindings[20], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[21], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[23], (android.view.View) bindings[32], (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (com.google.android.material.textview.MaterialTextView) bindings[14], (android.widget.TextView) bindings[7], (com.valsaro.services.databinding.CustomSnackbarRnlContactBinding) bindings[8]
                , (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[22], (android.widget.TextView) bindings[6], (android.widget.ImageView) bindings[11], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[29], (com.google.android.material.textview.MaterialTextView) bindings[17], (com.valsaro.services.nameid.ui.ToolTipView) bindings[31], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[24]
        );
        // Each view that was found through its binding tag has that tag cleared once the
        // superclass holds the reference.
        this.closeButton.setTag(null);
        this.contentLayout.setTag(null);
        this.footerText.setTag(null);
        this.subtitleText.setTag(null);
        this.rnlHelpButton.setTag(null);
        setContainedBinding(this.snackbarContact);
        this.helperText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the root view so the library can find the binding from the view.
        setRootTag(root);
        // listeners
        mCallback8 = new com.valsaro.services.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.valsaro.services.generated.callback.OnClickListener(this, 2);
        // invalidate all
        invalidateAll();
    }

    /**
     * Each block below is guarded by a mask made of its own observable bit plus 0x400 (new view
     * model) and 0x800 (full refresh). For example, a change to the location text alone sets 0x4.
     * With dirtyFlags equal to 0x4, only the 0xc04 read and the helperText write run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // then sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQuaternaryTextGet = null;
        java.lang.String viewModelQuaternaryTextHelper = null;
        boolean viewModelQuaternaryTextIsAvailable1 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelQuaternaryText = null;
        java.lang.String viewModelTertiaryTextGet = null;
        java.lang.String viewModelTertiaryTextHint = null;
        boolean viewModelTertiaryTextIsAvailable1 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelTertiaryText = null;
        androidx.databinding.ObservableBoolean viewModelContentVisibility = null;
        boolean viewModelContentVisibilityGet = false;
        int viewModelContentVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String viewModelSecondaryTextGet = null;
        java.lang.String viewModelSecondaryTextSubtitle = null;
        boolean viewModelSecondaryTextIsAvailable1 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelSecondaryText = null;
        java.lang.String viewModelPrimaryTextGet1 = null;
        java.lang.String viewModelPrimaryTextIsAvailable = null;
        boolean viewModelPrimaryTextGet1IsAvailable = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPrimaryText = null;
        // The view model is read once into a local, so the whole pass uses one reference even if
        // setViewModel runs at the same time.
        com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel viewModel = mViewModel;

        // 0xc3d is the union of every read block's mask: 0x800, 0x400, 0x20, 0x10, 0x8, 0x4 and
        // 0x1. A pass with only snackbar or handler bits therefore skips all view model reads.
        if ((dirtyFlags & 0xc3dL) != 0) {

                // read viewModel != null
                boolean viewModelNotNull = (viewModel) != (null);

            // Visibility flag in slot 0. A true value gives GONE, so statusText is hidden. A false
            // value, or a missing view model or observable, gives VISIBLE.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // A null view model leaves the observable null. That null still reaches
                    // updateRegistration and reads as false below.
                    if (viewModelNotNull) {
                            // read viewModel.getContentVisibility()
                            viewModelContentVisibility = viewModel.getVisibleFlag();
                    }
                    // Registers slot 0 on the current observable. When passed null, it drops any
                    // earlier listener, so a replaced view model stops triggering this binding.
                    updateRegistration(0, viewModelContentVisibility);

                    // read viewModel.getContentVisibility().get()
                    viewModelContentVisibilityGet = (viewModelContentVisibility != null) ? (viewModelContentVisibility.get()) : (false);
                // These branch bits go only into the local dirtyFlags. They record which side of
                // the condition was taken and are never written back to mDirtyFlags.
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewModelContentVisibilityGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                    // read viewModel.getContentVisibility().get() ? View.GONE : View.VISIBLE
                    viewModelContentVisibilityViewGONEViewVISIBLE = viewModelContentVisibilityGet ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Location text for helperText, in slot 2. If the view model, the observable or its
            // value is null, the text becomes the rnl_unavailable string, read through
            // helperText's resources.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModelNotNull) {
                            // read viewModel.getQuaternaryText()
                            viewModelQuaternaryText = viewModel.getLocationText();
                    }
                    updateRegistration(2, viewModelQuaternaryText);

                    // read viewModel.getQuaternaryText().get()
                    viewModelQuaternaryTextGet = ((viewModelQuaternaryText != null) ? (viewModelQuaternaryText.get()) : (null));

                    // read viewModel.getQuaternaryText().get() != null
                    viewModelQuaternaryTextIsAvailable1 = (viewModelQuaternaryTextGet) != (null);
                if((dirtyFlags & 0xc04L) != 0) {
                    if(viewModelQuaternaryTextIsAvailable1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModel.getQuaternaryText().get() != null ? viewModel.getQuaternaryText().get() : @string/rnl_unavailable
                    viewModelQuaternaryTextHelper = viewModelQuaternaryTextIsAvailable1 ? viewModelQuaternaryTextGet : helperText.getResources().getString(com.valsaro.services.R.string.rnl_unavailable);
            }
            // Carrier text from getCarrierText goes to subtitleText, in slot 3 with bit 0x8. It
            // uses the same rnl_unavailable fallback.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModelNotNull) {
                            // read viewModel.getPrimaryText()
                            viewModelPrimaryText = viewModel.getCarrierText();
                    }
                    updateRegistration(3, viewModelPrimaryText);

                    // read viewModel.getPrimaryText().get()
                    viewModelPrimaryTextGet1 = ((viewModelPrimaryText != null) ? (viewModelPrimaryText.get()) : (null));

                    // read viewModel.getPrimaryText().get() != null
                    viewModelPrimaryTextGet1IsAvailable = (viewModelPrimaryTextGet1) != (null);
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelPrimaryTextGet1IsAvailable) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                    // read viewModel.getPrimaryText().get() != null ? viewModel.getPrimaryText().get() : @string/rnl_unavailable
                    viewModelPrimaryTextIsAvailable = viewModelPrimaryTextGet1IsAvailable ? viewModelPrimaryTextGet1 : subtitleText.getResources().getString(com.valsaro.services.R.string.rnl_unavailable);
            }
            // Number text from getNumberText goes to footerText, in slot 4 with bit 0x10. Unlike
            // the other texts, a null value becomes the empty string, so the view shows nothing
            // instead of an unavailable label.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModelNotNull) {
                            // read viewModel.getSecondaryText()
                            viewModelSecondaryText = viewModel.getNumberText();
                    }
                    updateRegistration(4, viewModelSecondaryText);

                    // read viewModel.getSecondaryText().get()
                    viewModelSecondaryTextGet = ((viewModelSecondaryText != null) ? (viewModelSecondaryText.get()) : (null));

                    // read viewModel.getSecondaryText().get() != null
                    viewModelSecondaryTextIsAvailable1 = (viewModelSecondaryTextGet) != (null);
                if((dirtyFlags & 0xc10L) != 0) {
                    if(viewModelSecondaryTextIsAvailable1) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read viewModel.getSecondaryText().get() != null ? viewModel.getSecondaryText().get() : ""
                    viewModelSecondaryTextSubtitle = viewModelSecondaryTextIsAvailable1 ? viewModelSecondaryTextGet : "";
            }
            // Line type text from getLineTypeText goes to hintText, in slot 5 with bit 0x20. It
            // uses the rnl_unavailable fallback.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModelNotNull) {
                            // read viewModel.getTertiaryText()
                            viewModelTertiaryText = viewModel.getLineTypeText();
                    }
                    updateRegistration(5, viewModelTertiaryText);

                    // read viewModel.getTertiaryText().get()
                    viewModelTertiaryTextGet = ((viewModelTertiaryText != null) ? (viewModelTertiaryText.get()) : (null));

                    // read viewModel.getTertiaryText().get() != null
                    viewModelTertiaryTextIsAvailable1 = (viewModelTertiaryTextGet) != (null);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(viewModelTertiaryTextIsAvailable1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.getTertiaryText().get() != null ? viewModel.getTertiaryText().get() : @string/rnl_unavailable
                    viewModelTertiaryTextHint = viewModelTertiaryTextIsAvailable1 ? viewModelTertiaryTextGet : hintText.getResources().getString(com.valsaro.services.R.string.rnl_unavailable);
            }
        }

        // Listeners are attached only on a full refresh, which the constructor's invalidateAll
        // triggers. The callbacks are final, so one attachment is enough.
        if ((dirtyFlags & 0x800L) != 0) {

            this.closeButton.setOnClickListener(mCallback8);
            this.rnlHelpButton.setOnClickListener(mCallback7);
        }
        // The writes reuse each read block's mask, so a view is updated only when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelSecondaryTextSubtitle);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelPrimaryTextIsAvailable);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helperText, viewModelQuaternaryTextHelper);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.statusText.setVisibility(viewModelContentVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelTertiaryTextHint);
        }
        // The included snackbar's pending bindings run on every pass, after this layout's own
        // views, whatever bits were set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.snackbarContact);
    }
    /**
     * Reports pending work if this binding has any dirty bit, or if the included snackbar has
     * pending bindings of its own. Only the flag check happens under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (snackbarContact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the pending bits with 0x800 instead of ORing them. Nothing is lost, because 0x800
     * is in every read mask. The included binding is invalidated too, then a pass is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        snackbarContact.invalidateAll();
        requestRebind();
    }

    /**
     * Stores the new model and sets 0x400, which is in every read mask. On the next pass all five
     * values are reread and their observables are registered again.
     */
    @Override
    public void setViewModel(@Nullable com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Dispatches by variable id to the matching setter, with a cast. An object of the wrong type
     * for a known id throws ClassCastException. An unknown id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel) variable);
        }
        else if (com.valsaro.services.BR.helpHandler == variableId) {
            setHelpHandler((com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLHelpHandler) variable);
        }
        else if (com.valsaro.services.BR.backHandler == variableId) {
            setBackHandler((com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLBackHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Routes a change from an observable slot to its handler. Each handler sets bit 1 << slot; for
     * example, slot 4 sets 0x10, which falls inside the 0xc10 mask that feeds footerText. Match
     * these by slot number rather than by handler name: slot 3 is filled from getCarrierText and
     * slot 4 from getNumberText. A true result tells the library to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContentVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSnackbarContact((com.valsaro.services.databinding.CustomSnackbarRnlContactBinding) object, fieldId);
            case 2 :
                return onChangeViewModelQuaternaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSecondaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelQuaternaryTextHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTertiaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the same lifecycle owner to the included snackbar so both bindings follow one
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.snackbarContact.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x40 is in no mask in executeBindings, so the requested pass does no view work for it.
     * The new handler still takes effect because onClick reads mBackHandler on each click.
     */
    @Override
    public void setBackHandler(@Nullable com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLBackHandler BackHandler) {
        this.mBackHandler = BackHandler;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 0x80 is likewise in no mask. onClick reads mHelpHandler on each click, so the new value
     * is used from the next click.
     */
    @Override
    public void setHelpHandler(@Nullable com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLHelpHandler HelpHandler) {
        this.mHelpHandler = HelpHandler;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Only field id 0 marks the slot; this is the whole-value change that ObservableBoolean
     * reports from set. Any other id returns false and schedules nothing.
     */
    private boolean onChangeViewModelContentVisibility(androidx.databinding.ObservableBoolean ViewModelContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which no mask in executeBindings includes. The snackbar's own pass runs through
     * executeBindingsOn anyway.
     */
    private boolean onChangeSnackbarContact(com.valsaro.services.databinding.CustomSnackbarRnlContactBinding SnackbarContact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the four text slots: field id 0 sets 0x4, 0x8, 0x10 or 0x20 for slots 2 to
     * 5 respectively.
     */
    private boolean onChangeViewModelQuaternaryText(androidx.databinding.ObservableField<java.lang.String> ViewModelQuaternaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryText(androidx.databinding.ObservableField<java.lang.String> ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQuaternaryTextHint(androidx.databinding.ObservableField<java.lang.String> ViewModelQuaternaryTextHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTertiaryText(androidx.databinding.ObservableField<java.lang.String> ViewModelTertiaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 comes from mCallback7 on rnlHelpButton, and id 1 comes from mCallback8 on
        // closeButton. Any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // helpHandler
                com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLHelpHandler helpHandler = mHelpHandler;
                // helpHandler != null
                boolean helpHandlerJavaLangObjectNull = false;

                // The handler is copied to a local and null-checked. A click before a handler is
                // set, or after it is cleared, is ignored.
                helpHandlerJavaLangObjectNull = (helpHandler) != (null);
                if (helpHandlerJavaLangObjectNull) {

                    helpHandler.onHelp();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // backHandler
                com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLBackHandler backHandler = mBackHandler;
                // backHandler != null
                boolean backHandlerJavaLangObjectNull = false;

                // backHandler != null
                backHandlerJavaLangObjectNull = (backHandler) != (null);
                // Same guard for the back handler: with no handler set, the click makes no call.
                if (backHandlerJavaLangObjectNull) {

                    backHandler.onBack();
                }
                break;
            }
        }
    }

}
