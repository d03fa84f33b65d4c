/*
 * Binds the inflated trial opt-in dialog layout. The public constructor has the data binding
 * library's mapBindings walk the view tree into a 25-slot array. The private constructor casts
 * each slot to its view type, hands four slots to the superclass and keeps the rest in private
 * fields. The layout declares no variables, so the dirty flag only records whether an invalidation
 * is waiting. requestRebind leads to executeBindings, which just clears that flag.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public class DialogTrialOptInBindingImpl extends DialogTrialOptInBinding {

    /**
     * Null, so mapBindings does no include handling here; the check-mark views are instead wrapped
     * one by one with TrialOptInCheckMarkBinding.bind in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to array slots for views located by id. Each id here lands in slots 21 to 24,
     * after slots 0 to 20, which hold the root, the rows and the check marks.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.trial_opt_in_options, 21);
        VIEWS_WITH_IDS.put(R.id.onboarding_options_begin_trial_button, 22);
        VIEWS_WITH_IDS.put(R.id.onboarding_options_skip_button, 23);
        VIEWS_WITH_IDS.put(R.id.visual_voicemail_download_requirement, 24);
    }
    /**
     * Slot 0 of the mapped array, the root of the layout.
     */
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Slots 1 to 8 hold the eight option rows in order. Rows 1 to 4 each own two check-mark
     * bindings (A and B) and rows 5 to 8 own one, which uses up slots 9 to 20 (4 × 2 + 4 = 12
     * slots).
     */
    @NonNull
    private final android.widget.TableRow optionRow1;
    /**
     * Null when mapBindings put no view in slot 9; every check-mark binding field below follows
     * the same rule for its own slot.
     */
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row1CheckMarkA;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row1CheckMarkB;
    @NonNull
    private final android.widget.TableRow optionRow2;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row2CheckMarkA;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row2CheckMarkB;
    @NonNull
    private final android.widget.TableRow optionRow3;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row3CheckMarkA;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row3CheckMarkB;
    @NonNull
    private final android.widget.TableRow optionRow4;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row4CheckMarkA;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row4CheckMarkB;
    @NonNull
    private final android.widget.TableRow optionRow5;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row5CheckMarkA;
    @NonNull
    private final android.widget.TableRow optionRow6;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row6CheckMarkA;
    @NonNull
    private final android.widget.TableRow optionRow7;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row7CheckMarkA;
    @NonNull
    private final android.widget.TableRow optionRow8;
    @Nullable
    private final com.valsaro.services.databinding.TrialOptInCheckMarkBinding row8CheckMarkA;

    /**
     * Walks root once through mapBindings into an array of 25 slots, numbered 0 to 24, and passes
     * it on. The count must stay above the highest slot used, 24, or the id-mapped view at 24 has
     * no room.
     */
    public DialogTrialOptInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, INCLUDES, VIEWS_WITH_IDS));
    }
    private DialogTrialOptInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameters, not slot order. Slots 22, 23,
        // 21 and 24 from VIEWS_WITH_IDS become two NameIDButton views, a LinearLayout and a
        // NameIDTextView.
        super(bindingComponent, root, 0
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[22]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[24]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag that mapBindings used to find this view; each row below gets the
        // same step once it is cast.
        this.scrollView.setTag(null);
        this.optionRow1 = (android.widget.TableRow) bindings[1];
        this.optionRow1.setTag(null);
        // The conditional leaves the field null when the slot is empty instead of passing null to
        // bind. Slots 9 and 10 are row 1's two check marks, and later rows follow the same
        // pattern.
        this.row1CheckMarkA = (bindings[9] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[9]) : null;
        this.row1CheckMarkB = (bindings[10] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[10]) : null;
        this.optionRow2 = (android.widget.TableRow) bindings[2];
        this.optionRow2.setTag(null);
        this.row2CheckMarkA = (bindings[11] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[11]) : null;
        this.row2CheckMarkB = (bindings[12] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[12]) : null;
        this.optionRow3 = (android.widget.TableRow) bindings[3];
        this.optionRow3.setTag(null);
        this.row3CheckMarkA = (bindings[13] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[13]) : null;
        this.row3CheckMarkB = (bindings[14] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[14]) : null;
        this.optionRow4 = (android.widget.TableRow) bindings[4];
        this.optionRow4.setTag(null);
        this.row4CheckMarkA = (bindings[15] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[15]) : null;
        this.row4CheckMarkB = (bindings[16] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[16]) : null;
        this.optionRow5 = (android.widget.TableRow) bindings[5];
        this.optionRow5.setTag(null);
        this.row5CheckMarkA = (bindings[17] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[17]) : null;
        this.optionRow6 = (android.widget.TableRow) bindings[6];
        this.optionRow6.setTag(null);
        this.row6CheckMarkA = (bindings[18] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[18]) : null;
        this.optionRow7 = (android.widget.TableRow) bindings[7];
        this.optionRow7.setTag(null);
        this.row7CheckMarkA = (bindings[19] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[19]) : null;
        this.optionRow8 = (android.widget.TableRow) bindings[8];
        this.optionRow8.setTag(null);
        this.row8CheckMarkA = (bindings[20] != null) ? com.valsaro.services.databinding.TrialOptInCheckMarkBinding.bind((android.view.View) bindings[20]) : null;
        // Stores this binding on the root view so the library can later look it up from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings; until that runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the all-ones starting value with the single bit 0x1. The lock is the same
        // monitor that hasPendingBindings and executeBindings use.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Leaves the work to the library's scheduled rebind rather than running it here, so
        // several invalidations before the next frame end in one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, so this is true from construction until executeBindings
        // clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted and the value ignored; callers
        // get true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change ever leads to a
        // rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, running the bindings only means zeroing the flags under
        // the lock, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
