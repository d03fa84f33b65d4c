/*
 * Concrete binding for the recent list item: a NameIDCardView root, a view at slot 1 hosting an
 * include, the included binding at slot 2 and thirty-one id-tagged views. The public constructor
 * maps the view tree into 34 slots. The private one casts and forwards them, registers the nested
 * binding and clears the root views' tags. Dirty state lives in mDirtyFlags under a lock on this:
 * changes in the nested binding set bit 0x1 and invalidateAll sets 0x4. Each invalidate, pending
 * check and executeBindings call is passed on to the nested binding as well.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDCardView;

public class RecentListItemBindingImpl extends RecentListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 34 is the number of binding slots; setIncludes says the view in slot 1 contains one
        // include of call_details_caller_information whose binding goes in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(1, new String[]{"call_details_caller_information"},new int[]{2}, new int[]{R.layout.call_details_caller_information});

        // Ids start at slot 3 because slots 0, 1 and 2 hold the root, contentLayout and the
        // included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pnb_loaded_indicator, 3);
        sViewsWithIds.put(R.id.image_recent_list_item_icon, 4);
        sViewsWithIds.put(R.id.activity_list_initials_background, 5);
        sViewsWithIds.put(R.id.activity_list_initials_text_view, 6);
        sViewsWithIds.put(R.id.checkmark_overlay, 7);
        sViewsWithIds.put(R.id.activity_list_checkmark_overlay, 8);
        sViewsWithIds.put(R.id.activity_list_checkmark, 9);
        sViewsWithIds.put(R.id.activity_reported_flag_container, 10);
        sViewsWithIds.put(R.id.recent_item_more_button, 11);
        sViewsWithIds.put(R.id.recent_item_white_overlay, 12);
        sViewsWithIds.put(R.id.expanded_quick_action_tray_separator, 13);
        sViewsWithIds.put(R.id.expanded_quick_action_tray_basic, 14);
        sViewsWithIds.put(R.id.quick_action_report_button_basic, 15);
        sViewsWithIds.put(R.id.quick_action_allow_button_basic, 16);
        sViewsWithIds.put(R.id.quick_action_allow_icon_basic, 17);
        sViewsWithIds.put(R.id.quick_action_allow_title_basic, 18);
        sViewsWithIds.put(R.id.quick_action_detail_button_basic, 19);
        sViewsWithIds.put(R.id.quick_action_detail_icon_basic, 20);
        sViewsWithIds.put(R.id.quick_action_detail_title_basic, 21);
        sViewsWithIds.put(R.id.quick_action_delete_button_basic, 22);
        sViewsWithIds.put(R.id.expanded_quick_action_tray_premium, 23);
        sViewsWithIds.put(R.id.quick_action_block_button_premium, 24);
        sViewsWithIds.put(R.id.quick_action_block_icon_premium, 25);
        sViewsWithIds.put(R.id.quick_action_block_title_premium, 26);
        sViewsWithIds.put(R.id.quick_action_lookup_button_premium, 27);
        sViewsWithIds.put(R.id.quick_action_lookup_icon_premium, 28);
        sViewsWithIds.put(R.id.quick_action_lookup_title_premium, 29);
        sViewsWithIds.put(R.id.quick_action_delete_button_premium, 30);
        sViewsWithIds.put(R.id.quick_action_overflow_button, 31);
        sViewsWithIds.put(R.id.quick_action_overflow_icon, 32);
        sViewsWithIds.put(R.id.quick_action_overflow_text, 33);
    }

    public RecentListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: quick_action_overflow_text maps to slot 33, the last of 34 slots, and becomes
        // the overflowText argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private RecentListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count: local field 0 is the included binding, routed
        // by onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (CallDetailsCallerInformationBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (View) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (View) bindings[3]
            , (LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[11]
            , (NameIDCardView) bindings[0]
            , (View) bindings[12]
            );
        // Registers this binding as the container of the included one, so the child's rebind
        // requests go through this binding; it runs before invalidateAll below touches the child.
        setContainedBinding(this.callDetailsCallerInformation);
        // Both contentLayout and the root card carry layout tags from inflation; clearing them
        // leaves setRootTag's entry as the binding's mark on root.
        this.contentLayout.setTag(null);
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, replacing any 0x1 from onChangeCallDetails, then invalidates
                // the nested binding before scheduling a rebind.
                mDirtyFlags = 0x4L;
        }
        callDetailsCallerInformation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here even when this binding's own
        // flags are clear.
        if (callDetailsCallerInformation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeCallDetails((CallDetailsCallerInformationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallDetails(CallDetailsCallerInformationBinding CallDetails, int fieldId) {
        // fieldId 0 means any property changed; it ORs in bit 0x1 and returns true so the caller
        // schedules a rebind, while other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setExpanded(boolean Expanded) {
        // Stores the value only; it sets no dirty bit and requests no rebind.
        this.expanded = Expanded;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flags, then runs any pending bindings of the included layout,
        // since nothing else is applied here.
        executeBindingsOn(callDetailsCallerInformation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
