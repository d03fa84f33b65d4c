/*
 * Binds the debug screen layout by resolving its views into the base class's fields once, at
 * construction, and then keeping the two edit text fields' enabled state in step with the debug
 * mode flag. setDebugMode stores the flag, sets dirty bit 1 and requests a rebind, while
 * invalidateAll sets bit 2. executeBindings later takes and clears those bits and applies the flag
 * when either one is set. Every other view is only exposed and is not updated here.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.valsaro.services.R;

public class FragmentDebugBindingImpl extends FragmentDebugBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each layout id to the array slot that mapBindings fills with its view. Slots 0, 1 and 2
     * have no entry, so the root scroll view and the two edit texts are found through their tags
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Bit 1 marks a debug mode change and bit 2 a full invalidation, and zero means nothing is
     * pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.activity_composable, 3);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.account_state_title, 4);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.account_state_options, 5);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_group, 6);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_prepaid, 7);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_trial_eligible, 8);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_active, 9);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_bundle_vvm, 10);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_vvm_only, 11);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_inactive_paid, 12);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_inactive_trial, 13);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_pending_paid, 14);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_pending_trial, 15);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_trial_30, 16);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_trial_10, 17);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_basic_non_pah, 18);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_premium_non_pah, 19);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.debug_account_state_radio_button_custom, 20);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.copy_sit_image, 21);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.copy_msisdn_image, 22);
        FragmentDebugBindingImpl.sViewsWithIds.put(R.id.button_composable_area, 23);
    }

    public FragmentDebugBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 24 slots cover indexes 0 to 23, the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, FragmentDebugBindingImpl.sIncludes, FragmentDebugBindingImpl.sViewsWithIds));
    }

    private FragmentDebugBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Each cast must match the view class in the layout, or construction throws
        // ClassCastException. Slots 2 and 1 hold the two EditTexts and go to the last two
        // parameters.
        super(bindingComponent, root, 0, (LinearLayout)array[5], (TextView)array[4], (ComposeView)array[3], (ComposeView)array[23], (ImageView)array[22], (ImageView)array[21], (RadioButton)array[9], (RadioButton)array[18], (RadioButton)array[10], (RadioButton)array[20], (RadioButton)array[12], (RadioButton)array[13], (RadioButton)array[14], (RadioButton)array[15], (RadioButton)array[19], (RadioButton)array[7], (RadioButton)array[17], (RadioButton)array[16], (RadioButton)array[8], (RadioButton)array[11], (RadioGroup)array[6], (EditText)array[2], (EditText)array[1]);
        this.mDirtyFlags = -1L;
        // These views were located through their tags, so the tags are reset once mapBindings has
        // used them.
        this.editTextFirst.setTag((Object)null);
        this.editTextSecond.setTag((Object)null);
        (this.mboundView0 = (ScrollView)array[0]).setTag((Object)null);
        this.setRootTag(root);
        // Gives the edit texts their first enabled state from debugMode when the rebind runs.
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
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so the debug flag can be changed only through setDebugMode.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The local field count passed up is 0, so there are no observed fields and no change is
        // handled.
        return false;
    }

    @Override
    public void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
        synchronized (this) {
            // The OR keeps any pending full-invalidation bit. For example, flags of 2 become 3,
            // and executeBindings still applies the flag only once.
            mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a setDebugMode that arrives after
            // this point sets a new bit and is handled by the next pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The flag is read once, so both edit texts get the same value even if setDebugMode runs
        // meanwhile.
        final boolean debugMode = this.debugMode;
        // Mask 0x3 covers both bits. After setDebugMode(false) the snapshot is 1, and 1 & 3 = 1,
        // so both fields are disabled. A snapshot of 0 leaves them untouched.
        if((mDirtyFlags & 0x3L) != 0x0L) {
            this.editTextFirst.setEnabled(debugMode);
            this.editTextSecond.setEnabled(debugMode);
        }
    }
}
