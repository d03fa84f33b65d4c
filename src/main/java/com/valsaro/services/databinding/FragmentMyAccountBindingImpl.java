/*
 * Implements the my account binding by resolving 45 views once. A static table maps 44 layout ids
 * to slots 1 to 44, and mapBindings fills an array of that size with the root in slot 0. The
 * private constructor then casts each slot into the matching base-class parameter. The layout has
 * no variables or observed fields, so the dirty flag only shows whether the first executeBindings
 * has run, and that method binds nothing.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDFeatureIndicator;
import com.valsaro.services.nameid.ui.NameIDTextView;
import com.valsaro.services.nameid.ui.ScamShieldBulletTextView;
import com.valsaro.services.nameid.ui.carousel.NameIDCarouselIndicator;
import com.valsaro.services.nameid.ui.viewpager.SafeViewPagerWrapHeight;

public class FragmentMyAccountBindingImpl extends FragmentMyAccountBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Each put ties a layout id to the slot its view lands in. For example,
     * R.id.progress_dialog_progress_bar maps to 17, and the constructor passes that slot as the
     * progressBar argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 gets no entry because it holds the root, which is located through its tag.
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_horizontal_rule_1, 1);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_scroll_view, 2);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_linear_layout, 3);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_status_header, 4);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_account_type_text_view, 5);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_status_header_status, 6);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_status_header_last_updated, 7);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_ineligible_header, 8);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_horizontal_rule_2, 9);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_ineligible_header_text, 10);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_error_header, 11);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_horizontal_rule_3, 12);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_error_header_text, 13);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_horizontal_rule_4, 14);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_pending_layout, 15);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_pending_space1, 16);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.progress_dialog_progress_bar, 17);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_pending_title, 18);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_pending_desc, 19);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_pending_space2, 20);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_layout, 21);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_title_tv, 22);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_free_features_tv, 23);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_premium_features_horiz_rule, 24);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.premium_feature_display_indicator, 25);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.premium_feature_cards, 26);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.feature_card_view_pager, 27);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.feature_card_carousel_indicator, 28);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.premium_features_bullet_text_view, 29);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_basic_features_horiz_rule, 30);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.basic_feature_display_indicator, 31);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_button_container, 32);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_deactivate_button, 33);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_activate_button, 34);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.account_vvm_footnote_tv, 35);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_premium_nonpah_banner, 36);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_trial_view, 37);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_trial_title, 38);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_trial_subtitle, 39);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_start_trial_tv, 40);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_no_trial_view, 41);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_learn_more_tv, 42);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_warning_tv, 43);
        FragmentMyAccountBindingImpl.sViewsWithIds.put(R.id.my_account_summary_trial_tv, 44);
    }

    public FragmentMyAccountBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count must exceed the largest slot, 44, or mapBindings would have nowhere to store
        // that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, FragmentMyAccountBindingImpl.sIncludes, FragmentMyAccountBindingImpl.sViewsWithIds));
    }

    private FragmentMyAccountBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Argument order follows the base constructor, not slot order. For example, the first
        // argument, accountVvmFootnote, is array[35], and rootLayout is array[0]. Each cast must
        // match the view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0, (TextView)array[35], (NameIDFeatureIndicator)array[31], (NameIDCarouselIndicator)array[28], (SafeViewPagerWrapHeight)array[27], (TextView)array[5], (View)array[30], (LinearLayout)array[11], (TextView)array[13], (TextView)array[23], (View)array[1], (View)array[9], (View)array[12], (View)array[14], (LinearLayout)array[8], (TextView)array[10], (LinearLayout)array[3], (LinearLayout)array[41], (TextView)array[19], (LinearLayout)array[15], (View)array[16], (View)array[20], (TextView)array[18], (View)array[24], (LinearLayout)array[36], (LinearLayout)array[0], (ScrollView)array[2], (NameIDButton)array[40], (LinearLayout)array[4], (TextView)array[7], (TextView)array[6], (NameIDButton)array[34], (LinearLayout)array[32], (NameIDButton)array[33], (LinearLayout)array[21], (NameIDTextView)array[42], (TextView)array[22], (TextView)array[44], (TextView)array[43], (TextView)array[39], (TextView)array[38], (LinearLayout)array[37], (RelativeLayout)array[26], (NameIDFeatureIndicator)array[25], (ScamShieldBulletTextView)array[29], (ProgressBar)array[17]);
        // All bits are set at first, and invalidateAll below narrows this to 1.
        this.mDirtyFlags = -1L;
        // Only the root was found by tag, so its tag is the only one reset.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        // Requests a rebind whose executeBindings only clears the flag.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction or invalidateAll, and false once executeBindings has cleared
            // the flag.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as accepted, although no value is kept or bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // There are no observed fields, because 0 was passed up, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, and clearing the flag under the lock is what makes
        // hasPendingBindings turn false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
