/*
 * Binds the settings screen to a SettingsViewModel and a SettingsBladeClickListener, and records
 * what needs redrawing in one bitmask of dirty flags. The constructor maps the inflated view tree
 * into a 42-slot array, passes the views to the superclass and attaches six included
 * settings_list_item bindings as children. Setters and change callbacks only set flag bits and
 * request a rebind. executeBindings later takes the flags, works out the spam SMS badge and debug
 * item visibilities, pushes the model and listener into the six children and then runs their
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into each of the
 * six children, so the screen behaves as one unit.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

@SuppressWarnings("unchecked")
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 42 slots. Slot 0 is the root layout, and slots 1 and 2 are tagged views
        // inside the layout. Slots 3 to 8 are the included items, and slots 9 to 41 are the views
        // listed below by id. Adding a view means raising this count and the count passed to
        // mapBindings together.
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        // The six settings_list_item layouts are included inside the view at slot 1 and land in
        // slots 3 to 8, in the order of the layout array. All six use the same layout, so only
        // their position tells them apart.
        sIncludes.setIncludes(1, new String[]{"settings_list_item", "settings_list_item", "settings_list_item", "settings_list_item", "settings_list_item", "settings_list_item"},
            new int[]{3, 4, 5, 6, 7, 8},
            new int[]{com.valsaro.services.R.layout.settings_list_item, com.valsaro.services.R.layout.settings_list_item, com.valsaro.services.R.layout.settings_list_item,
                    com.valsaro.services.R.layout.settings_list_item, com.valsaro.services.R.layout.settings_list_item, com.valsaro.services.R.layout.settings_list_item});
        // Maps each plain view id to its slot. The constructor casts each slot to the type the
        // superclass expects, so a changed view type in the layout shows up there as a
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.services.R.id.settings_root_scroll_view, 9);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_phone_number_layout, 10);
        sViewsWithIds.put(com.valsaro.services.R.id.textView2, 11);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_phone_number_label, 12);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_8, 13);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_2, 14);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_linear_layout_3, 15);
        sViewsWithIds.put(com.valsaro.services.R.id.about_app_features_button, 16);
        sViewsWithIds.put(com.valsaro.services.R.id.about_spam_sms_report_button, 17);
        sViewsWithIds.put(com.valsaro.services.R.id.about_spam_sms_report_link, 18);
        sViewsWithIds.put(com.valsaro.services.R.id.spam_sms_notification_image_outer, 19);
        sViewsWithIds.put(com.valsaro.services.R.id.spam_sms_notification_image_inner, 20);
        sViewsWithIds.put(com.valsaro.services.R.id.spam_sms_notification_count, 21);
        sViewsWithIds.put(com.valsaro.services.R.id.about_faq_button, 22);
        sViewsWithIds.put(com.valsaro.services.R.id.about_support_button, 23);
        sViewsWithIds.put(com.valsaro.services.R.id.about_rate_button, 24);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_3, 25);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_4, 26);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_linear_layout_4, 27);
        sViewsWithIds.put(com.valsaro.services.R.id.about_privacy_policy_button, 28);
        sViewsWithIds.put(com.valsaro.services.R.id.about_privacy_center_button, 29);
        sViewsWithIds.put(com.valsaro.services.R.id.about_do_not_sell_button, 30);
        sViewsWithIds.put(com.valsaro.services.R.id.about_legal_button, 31);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_5, 32);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_6, 33);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_linear_layout_5, 34);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_version_text_view, 35);
        sViewsWithIds.put(com.valsaro.services.R.id.about_apk_version_value, 36);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_device_id_text_view, 37);
        sViewsWithIds.put(com.valsaro.services.R.id.device_id_value, 38);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_extra_space_7, 39);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_share_log, 40);
        sViewsWithIds.put(com.valsaro.services.R.id.settings_clear_data, 41);
    }

    /**
     * Bit plan: 0x1 and 0x4 to 0x40 are changes reported by the six child bindings, 0x2 is the
     * badge count LiveData, 0x80 the view model, 0x100 the click listener and 0x200 a full
     * invalidation. Every read and write happens under this binding's own lock.
     */
    private long mDirtyFlags;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Lets mapBindings walk the inflated view once to fill the slot array, then delegates to the
     * private constructor.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 42, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 7 is the number of observed local fields and matches the seven cases in
        // onFieldChange. The casts hand slots to superclass fields by argument position, so
        // reordering them silently swaps views of the same type.
        super(bindingComponent, view, 7
            , (android.widget.TextView) bindings[36]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[16]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[30]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[22]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[31]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[29]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[28]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[24]
            , (android.widget.LinearLayout) bindings[17]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[18]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[23]
            , (android.widget.TextView) bindings[38]
            , (com.valsaro.services.databinding.SettingsListItemBinding) bindings[5]
            , (com.valsaro.services.databinding.SettingsListItemBinding) bindings[4]
            , (com.valsaro.services.databinding.SettingsListItemBinding) bindings[8]
            , (com.valsaro.services.databinding.SettingsListItemBinding) bindings[3]
            , (com.valsaro.services.databinding.SettingsListItemBinding) bindings[7]
            , (com.valsaro.services.databinding.SettingsListItemBinding) bindings[6]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (View) bindings[14]
            , (View) bindings[25]
            , (View) bindings[26]
            , (View) bindings[32]
            , (View) bindings[33]
            , (View) bindings[39]
            , (View) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ScrollView) bindings[9]
            , (com.valsaro.services.nameid.ui.NameIDButton) bindings[40]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[11]
            );
        // Starts fully dirty; invalidateAll at the end replaces this value with the
        // full-invalidation bit.
        this.mDirtyFlags = -1;
        // Makes each included binding a child of this one, so a rebind the child requests is
        // routed through this binding.
        setContainedBinding(listItemOne);
        setContainedBinding(listItemTwo);
        setContainedBinding(listItemThree);
        setContainedBinding(listItemFour);
        setContainedBinding(listItemFive);
        setContainedBinding(listItemSix);
        // Clearing the tags on the root, slot 1 and slot 2 removes the binding markers that
        // mapBindings used to locate those views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sectionOne.setTag(null);
        this.relativeContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(view);
        // Schedules the first full bind. Nothing from the model reaches the views until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. The single bit 0x200 selects every branch in executeBindings,
        // because the masks 0x282, 0x280 and 0x300 and the static text block all contain it.
        // Children are invalidated before the rebind request so they redraw in the same pass.
        synchronized(this) {
                mDirtyFlags = 512;
        }
        listItemFour.invalidateAll();
        listItemTwo.invalidateAll();
        listItemOne.invalidateAll();
        listItemSix.invalidateAll();
        listItemFive.invalidateAll();
        listItemThree.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then asks each child in turn. Any pending
        // child makes the whole screen pending, and false comes back only when all seven are
        // clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listItemFour.hasPendingBindings()) {
            return true;
        }
        if (listItemTwo.hasPendingBindings()) {
            return true;
        }
        if (listItemOne.hasPendingBindings()) {
            return true;
        }
        if (listItemSix.hasPendingBindings()) {
            return true;
        }
        if (listItemFive.hasPendingBindings()) {
            return true;
        }
        if (listItemThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the viewModel variable; any other id returns false and changes nothing. A
        // viewModel value of the wrong type fails at the cast, while null is accepted and clears
        // the bound model.
        boolean variableSet = true;
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((com.valsaro.services.nameid.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from local field localFieldId to its handler. Field 1 is the badge count
        // LiveData registered in executeBindings, and the others are the child bindings. An
        // unknown id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeItemBinding1((com.valsaro.services.databinding.SettingsListItemBinding) object, fieldId);
            case 1 :
                return onChangeModelData((androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Integer>>) object, fieldId);
            case 2 :
                return onChangeItemBinding2((com.valsaro.services.databinding.SettingsListItemBinding) object, fieldId);
            case 3 :
                return onChangeItemBinding3((com.valsaro.services.databinding.SettingsListItemBinding) object, fieldId);
            case 4 :
                return onChangeItemBinding4((com.valsaro.services.databinding.SettingsListItemBinding) object, fieldId);
            case 5 :
                return onChangeItemBinding5((com.valsaro.services.databinding.SettingsListItemBinding) object, fieldId);
            case 6 :
                return onChangeItemBinding6((com.valsaro.services.databinding.SettingsListItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only when fieldId is 0, which means the whole observed object changed; a change to
     * one named property returns false and is ignored. The handlers below follow the same rule,
     * each setting its own bit.
     */
    private boolean onChangeItemBinding1(com.valsaro.services.databinding.SettingsListItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the badge count LiveData emits. Bit 0x2 falls only inside mask 0x282, so just the
     * spam SMS badge container visibility is recomputed.
     */
    private boolean onChangeModelData(androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Integer>> ModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding2(com.valsaro.services.databinding.SettingsListItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding3(com.valsaro.services.databinding.SettingsListItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding4(com.valsaro.services.databinding.SettingsListItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding5(com.valsaro.services.databinding.SettingsListItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBinding6(com.valsaro.services.databinding.SettingsListItemBinding ItemBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to every child as well, because LiveData observation inside each
        // child needs its own owner. Passing null detaches all of them.
        super.setLifecycleOwner(lifecycleOwner);
        listItemFour.setLifecycleOwner(lifecycleOwner);
        listItemTwo.setLifecycleOwner(lifecycleOwner);
        listItemOne.setLifecycleOwner(lifecycleOwner);
        listItemSix.setLifecycleOwner(lifecycleOwner);
        listItemFive.setLifecycleOwner(lifecycleOwner);
        listItemThree.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setBladeClickListener(@Nullable com.valsaro.services.nameid.settings.SettingsBladeClickListener BladeClickListener) {
        // Stores the listener, marks 0x100 and notifies property observers. Because 0x100 lies
        // only in mask 0x300, the next pass hands the listener to all six items without touching
        // the view model branches.
        this.mBladeClickListener = BladeClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.valsaro.services.nameid.settings.SettingsViewModel ViewModel) {
        // Stores the model and marks 0x80. That bit lies in masks 0x282 and 0x280, so the next
        // pass re-reads the badge counts and the debug flag and passes the new model to the
        // children. A null model leaves both visibilities at GONE.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A change that arrives while binding then
        // sets fresh bits and triggers another pass instead of being lost. The model and listener
        // are read once into locals so the whole pass uses one consistent pair.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int debugVisibility = 0;
        java.util.Map<java.lang.Integer, java.lang.Integer> badgeCounts = null;
        int spamSmsBadgeCount = 0;
        androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Integer>> badgeCountsData = null;
        boolean viewModelIsDebugBladeVisible = false;
        com.valsaro.services.nameid.settings.SettingsViewModel viewModel = mViewModel;
        java.lang.Integer spamSmsBadgeCountValue = null;
        boolean hasSpamSmsBadge = false;
        int spamSmsVisibility = 0;
        com.valsaro.services.nameid.settings.SettingsBladeClickListener bladeClickListener = mBladeClickListener;

        // Runs on a full invalidation, a new view model or a badge count emission.
        if ((dirtyFlags & 0x282L) != 0) {

            if (viewModel != null) {
                // read viewModel.getBadgeCount()
                badgeCountsData = viewModel.getBadgeCounts();
            }
            // Registers the LiveData as local field 1 so its emissions reach onChangeModelData.
            // Passing null when there is no model drops any earlier registration.
            updateLiveDataRegistration(1, badgeCountsData);


            if (badgeCountsData != null) {
                // read viewModel.getBadgeCount().getValue()
                badgeCounts = badgeCountsData.getValue();
            }


            // Looks up key 8 of the map. A null map, a missing key or a null value all leave the
            // count null, which safeUnbox turns into 0. Example: {8=3} gives 3 > 0, so the
            // container is VISIBLE, while {8=0} or an empty map gives GONE.
            if (badgeCounts != null) {
                // read viewModel.getBadgeCount().getValue().get(8)
                spamSmsBadgeCountValue = ((java.lang.Integer) badgeCounts.get(8));
            }


            // read safeUnbox(viewModel.getBadgeCount().getValue().get(8))
            spamSmsBadgeCount = androidx.databinding.ViewDataBinding.safeUnbox(spamSmsBadgeCountValue);
            // read safeUnbox(viewModel.getBadgeCount().getValue().get(8)) > 0
            hasSpamSmsBadge = (spamSmsBadgeCount) > (0);
            if((dirtyFlags & 0x282L) != 0) {
                if(hasSpamSmsBadge) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


            // read safeUnbox(viewModel.getBadgeCount().getValue().get(8)) > 0 ? View.VISIBLE : View.GONE
            spamSmsVisibility = (hasSpamSmsBadge) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Runs only on a full invalidation or a new view model. The debug flag is read directly
        // rather than observed, so a change inside the model does not show until setViewModel or
        // invalidateAll runs again.
        if ((dirtyFlags & 0x280L) != 0) {

            if (viewModel != null) {
                // read viewModel.isDebugBladeVisible()
                viewModelIsDebugBladeVisible = viewModel.isDebugBladeVisible();
            }
            if((dirtyFlags & 0x280L) != 0) {
                if(viewModelIsDebugBladeVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


            // read viewModel.isDebugBladeVisible() ? View.VISIBLE : View.GONE
            debugVisibility = ((viewModelIsDebugBladeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
            // Passes the model into each item, and hides the third item's root unless the debug
            // flag is set.
            if ((dirtyFlags & 0x280L) != 0) {

                this.listItemOne.setViewModel(viewModel);
                this.listItemTwo.setViewModel(viewModel);
                this.listItemThree.setViewModel(viewModel);
                this.listItemThree.getRoot().setVisibility(debugVisibility);
                this.listItemFour.setViewModel(viewModel);
                this.listItemFive.setViewModel(viewModel);
                this.listItemSix.setViewModel(viewModel);
            }
            // All six items get the same listener; the blade id set below is what tells them
            // apart.
            if ((dirtyFlags & 0x300L) != 0) {

                this.listItemOne.setBladeClickListener(bladeClickListener);
                this.listItemTwo.setBladeClickListener(bladeClickListener);
                this.listItemThree.setBladeClickListener(bladeClickListener);
                this.listItemFour.setBladeClickListener(bladeClickListener);
                this.listItemFive.setBladeClickListener(bladeClickListener);
                this.listItemSix.setBladeClickListener(bladeClickListener);
            }
        // Titles, subtexts and blade ids come from fixed resources, so they are set only on a full
        // invalidation, which the constructor triggers. Blade ids do not follow the field names:
        // listItemFour gets 0 and listItemOne gets 2.
        if ((dirtyFlags & 0x200L) != 0) {

                this.listItemOne.setTitle(getRoot().getResources().getString(R.string.setting_caller_id_prefs_title));
                this.listItemOne.setSubtext(getRoot().getResources().getString(R.string.setting_caller_id_prefs_subtext));
                this.listItemOne.setBladeId(2);
                this.listItemTwo.setTitle(getRoot().getResources().getString(R.string.setting_category_manager_title));
                this.listItemTwo.setSubtext(getRoot().getResources().getString(R.string.setting_category_maanger_subtext));
                this.listItemTwo.setBladeId(1);
                this.listItemThree.setTitle(getRoot().getResources().getString(R.string.setting_debug_title));
                this.listItemThree.setSubtext(getRoot().getResources().getString(R.string.setting_debug_subtext));
                this.listItemThree.setBladeId(5);
                this.listItemFour.setTitle(getRoot().getResources().getString(R.string.setting_my_account_title));
                this.listItemFour.setSubtext(getRoot().getResources().getString(R.string.setting_my_account_subtext));
                this.listItemFour.setBladeId(0);
                this.listItemFive.setTitle(getRoot().getResources().getString(R.string.setting_notifications_title));
                this.listItemFive.setSubtext(getRoot().getResources().getString(R.string.setting_notifications_subtext));
                this.listItemFive.setBladeId(4);
                this.listItemSix.setTitle(getRoot().getResources().getString(R.string.setting_vbc_title));
                this.listItemSix.setSubtext(getRoot().getResources().getString(R.string.setting_vbc_subtext));
                this.listItemSix.setBladeId(3);
        }
            // Shows or hides the spam SMS badge container using the visibility worked out above.
            if ((dirtyFlags & 0x282L) != 0) {

                this.relativeContainer.setVisibility(spamSmsVisibility);
            }
        // Runs each child's pending bindings at once, so the values pushed above take effect in
        // this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.listItemFour);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.listItemTwo);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.listItemOne);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.listItemSix);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.listItemFive);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.listItemThree);
    }
}
