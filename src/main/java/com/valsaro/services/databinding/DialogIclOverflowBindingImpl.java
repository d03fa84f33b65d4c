/*
 * Binds the overflow dialog layout: it finds 54 views, passes them to the parent binding's fields,
 * and hands all rebinding work to the one included caller-information binding. mapBindings fills a
 * 54-slot array using the include table and the id table below, and the private constructor casts
 * each slot into the parent constructor. mDirtyFlags holds the pending work: invalidateAll and
 * whole-object changes of the included binding set bits in it. hasPendingBindings reads it
 * together with the included binding's own state, and executeBindings clears it before rebinding
 * the included binding.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public class DialogIclOverflowBindingImpl extends DialogIclOverflowBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Table for 54 binding slots. The single include entry says the view in slot 1 holds an
    // include of call_details_caller_information whose binding lands in slot 2, which is why the
    // constructor casts bindings[2] to CallDetailsCallerInformationBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(54);
    sIncludes.setIncludes(
      1,
      new String[] { "call_details_caller_information" },
      new int[] { 2 },
      new int[] { R.layout.call_details_caller_information }
    );
    // Views found by their id rather than by a binding tag; mapBindings stores each one at its
    // mapped slot, 3 through 53, leaving slots 0 to 2 for the tagged views and the included
    // binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recent_item_root_container, 3);
    sViewsWithIds.put(R.id.pnb_loaded_indicator, 4);
    sViewsWithIds.put(R.id.image_recent_list_item_icon, 5);
    sViewsWithIds.put(R.id.activity_list_initials_background, 6);
    sViewsWithIds.put(R.id.activity_list_initials_text_view, 7);
    sViewsWithIds.put(R.id.activity_reported_flag_container, 8);
    sViewsWithIds.put(R.id.recent_item_more_button, 9);
    sViewsWithIds.put(R.id.recent_item_white_overlay, 10);
    sViewsWithIds.put(R.id.expanded_quick_action_tray_separator, 11);
    sViewsWithIds.put(R.id.expanded_quick_action_tray_basic, 12);
    sViewsWithIds.put(R.id.quick_action_detail_button_basic, 13);
    sViewsWithIds.put(R.id.quick_action_detail_icon_basic, 14);
    sViewsWithIds.put(R.id.quick_action_detail_title_basic, 15);
    sViewsWithIds.put(R.id.quick_action_allow_button_basic, 16);
    sViewsWithIds.put(R.id.quick_action_allow_icon_basic, 17);
    sViewsWithIds.put(R.id.quick_action_allow_title_basic, 18);
    sViewsWithIds.put(R.id.quick_action_report_button_basic, 19);
    sViewsWithIds.put(R.id.quick_action_delete_button_basic, 20);
    sViewsWithIds.put(R.id.expanded_quick_action_tray_premium, 21);
    sViewsWithIds.put(R.id.quick_action_block_button_premium, 22);
    sViewsWithIds.put(R.id.quick_action_block_icon_premium, 23);
    sViewsWithIds.put(R.id.quick_action_block_title_premium, 24);
    sViewsWithIds.put(R.id.quick_action_lookup_button_premium, 25);
    sViewsWithIds.put(R.id.quick_action_lookup_icon_premium, 26);
    sViewsWithIds.put(R.id.quick_action_lookup_title_premium, 27);
    sViewsWithIds.put(R.id.quick_action_delete_button_premium, 28);
    sViewsWithIds.put(R.id.quick_action_delete_title_premium, 29);
    sViewsWithIds.put(R.id.quick_action_overflow_button, 30);
    sViewsWithIds.put(R.id.quick_action_overflow_icon, 31);
    sViewsWithIds.put(R.id.quick_action_overflow_text, 32);
    sViewsWithIds.put(R.id.quick_action_overflow_menu, 33);
    sViewsWithIds.put(R.id.quick_action_block_calls_layout, 34);
    sViewsWithIds.put(R.id.quick_action_block_calls_textview, 35);
    sViewsWithIds.put(R.id.quick_action_block_calls_check_icon, 36);
    sViewsWithIds.put(R.id.quick_action_block_texts_layout, 37);
    sViewsWithIds.put(R.id.quick_action_block_texts_textview, 38);
    sViewsWithIds.put(R.id.quick_action_block_texts_check_icon, 39);
    sViewsWithIds.put(R.id.quick_action_allow_calls_layout, 40);
    sViewsWithIds.put(R.id.quick_action_allow_calls_textview, 41);
    sViewsWithIds.put(R.id.quick_action_allow_calls_check_icon, 42);
    sViewsWithIds.put(R.id.quick_action_voicemail_layout, 43);
    sViewsWithIds.put(R.id.quick_action_voicemail_textview, 44);
    sViewsWithIds.put(R.id.quick_action_voicemail_check_icon, 45);
    sViewsWithIds.put(R.id.quick_action_report_layout, 46);
    sViewsWithIds.put(R.id.quick_action_report_textview, 47);
    sViewsWithIds.put(R.id.quick_action_report_check_icon, 48);
    sViewsWithIds.put(R.id.quick_action_details_layout, 49);
    sViewsWithIds.put(R.id.quick_action_details_textview, 50);
    sViewsWithIds.put(R.id.quick_action_details_check_icon, 51);
    sViewsWithIds.put(R.id.overflow_collapse_button, 52);
    sViewsWithIds.put(R.id.icl_overflow_banner, 53);
  }

  /**
   * Bit set of pending work. It starts at -1 (all bits set), so a fresh binding counts as pending;
   * bit 0x1 marks a change reported by the included binding, invalidateAll sets 4, and
   * executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public DialogIclOverflowBindingImpl(
    @Nullable DataBindingComponent bindingComponent,
    @NonNull View root
  ) {
    // 54 is one more than the highest slot index, 53, used by the tables above, so every mapped
    // view has a place in the returned array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
  }

  private DialogIclOverflowBindingImpl(
    DataBindingComponent bindingComponent,
    View root,
    Object[] bindings
  ) {
    // Each slot is cast to the type its parent field expects, so a view of another class at a slot
    // fails here with ClassCastException; the count 1 matches the single local field,
    // callerInformation, handled as id 0 in onFieldChange.
    super(
      bindingComponent,
      root,
      1,
      (android.widget.ImageView) bindings[6],
      (android.widget.TextView) bindings[7],
      (android.widget.FrameLayout) bindings[8],
      (CallDetailsCallerInformationBinding) bindings[2],
      (androidx.constraintlayout.widget.ConstraintLayout) bindings[12],
      (androidx.constraintlayout.widget.ConstraintLayout) bindings[21],
      (android.view.View) bindings[11],
      (com.valsaro.services.nameid.ui.banner.NameIDBannerView) bindings[53],
      (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
      (de.hdodenhof.circleimageview.CircleImageView) bindings[5],
      (android.view.View) bindings[52],
      (android.view.View) bindings[4],
      (android.widget.LinearLayout) bindings[16],
      (android.widget.ImageView) bindings[42],
      (android.widget.LinearLayout) bindings[40],
      (android.widget.TextView) bindings[41],
      (android.widget.ImageView) bindings[17],
      (android.widget.TextView) bindings[18],
      (android.widget.LinearLayout) bindings[22],
      (android.widget.ImageView) bindings[36],
      (android.widget.LinearLayout) bindings[34],
      (android.widget.TextView) bindings[35],
      (android.widget.ImageView) bindings[23],
      (android.widget.ImageView) bindings[39],
      (android.widget.LinearLayout) bindings[37],
      (android.widget.TextView) bindings[38],
      (android.widget.TextView) bindings[24],
      (android.widget.LinearLayout) bindings[20],
      (android.widget.LinearLayout) bindings[28],
      (android.widget.TextView) bindings[29],
      (android.widget.LinearLayout) bindings[13],
      (android.widget.ImageView) bindings[14],
      (android.widget.TextView) bindings[15],
      (android.widget.ImageView) bindings[51],
      (android.widget.LinearLayout) bindings[49],
      (android.widget.TextView) bindings[50],
      (android.widget.LinearLayout) bindings[25],
      (android.widget.ImageView) bindings[26],
      (android.widget.TextView) bindings[27],
      (android.widget.LinearLayout) bindings[30],
      (android.widget.ImageView) bindings[31],
      (com.valsaro.services.nameid.ui.NameIDCardView) bindings[33],
      (android.widget.TextView) bindings[32],
      (android.widget.LinearLayout) bindings[19],
      (android.widget.ImageView) bindings[48],
      (android.widget.LinearLayout) bindings[46],
      (android.widget.TextView) bindings[47],
      (android.widget.ImageView) bindings[45],
      (android.widget.LinearLayout) bindings[43],
      (android.widget.TextView) bindings[44],
      (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
      (android.widget.ImageButton) bindings[9],
      (com.valsaro.services.nameid.ui.NameIDCardView) bindings[3],
      (android.view.View) bindings[10]
    );
    // Makes this binding the container of the included one, so rebind requests from it are routed
    // through this binding.
    setContainedBinding(callerInformation);
    // Clears the tags these views carried in the layout; setRootTag then ties the root view to
    // this binding object.
    bannerLayout.setTag(null);
    optionsContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // mDirtyFlags is only read and written inside synchronized(this) blocks, so this read sees
    // updates made from other threads.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (callerInformation.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 4 outright instead of OR-ing, which drops any 0x1 bit already set; executeBindings
      // does not look at which bits are set, so any nonzero value schedules the same work.
      mDirtyFlags = 4;
    }
    callerInformation.invalidateAll();
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected by returning false; setExpanded below is the only setter
        // here.
        return false;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the included caller-information binding; any other id returns false,
    // meaning the change needs no rebind.
    switch (localFieldId) {
      case 0:
        return onChangeCallerInformation((CallDetailsCallerInformationBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeCallerInformation(
    CallDetailsCallerInformationBinding CallerInformation,
    int fieldId
  ) {
    // Only a whole-object invalidation (BR._all) marks this binding dirty, via bit 0x1; a change
    // to a single property of the included binding returns false and sets nothing.
    if (fieldId == com.valsaro.services.BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setExpanded(boolean Expanded) {
    // Only stores the value in the field declared by the parent binding; no dirty bit is set and
    // no rebind is requested.
    this.mExpanded = Expanded;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the included binding runs, so a change reported while it runs
      // sets a fresh bit instead of being wiped out.
      mDirtyFlags = 0;
    }
    // This layout has no expressions of its own; the only binding work is running the included
    // binding's pending bindings.
    executeBindingsOn(callerInformation);
  }
}
