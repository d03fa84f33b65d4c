/*
 * Resolves inflated layout roots to their binding classes and translates between layout tags,
 * layout resource ids and binding property ids. A layout resource id is first turned into a small
 * local index through one lookup table. That index picks a switch case, and the case checks the
 * root view's tag before constructing the matching binding. A second table maps the same tag
 * strings back to layout resource ids, and a third maps property ids to their names. The tables
 * and the switch must list the same layouts with matching indices and tag strings, since each is
 * consulted on its own and nothing here cross-checks them.
 */
package com.valsaro.services;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.databinding.CallDetailsCallerInformationBindingImpl;
import com.valsaro.services.databinding.CallerReportLandingFragmentBindingImpl;
import com.valsaro.services.databinding.CategoriesProtectionInfoBindingImpl;
import com.valsaro.services.databinding.CategorySwitchBindingImpl;
import com.valsaro.services.databinding.CustomSnackbarRnlContactBindingImpl;
import com.valsaro.services.databinding.DeleteAllFragmentBindingImpl;
import com.valsaro.services.databinding.DialogIclOverflowBindingImpl;
import com.valsaro.services.databinding.DialogPhoneStatePermissionAskBindingImpl;
import com.valsaro.services.databinding.DialogPhoneStatePermissionSettingsBindingImpl;
import com.valsaro.services.databinding.DialogTrialOptInBindingImpl;
import com.valsaro.services.databinding.FragmentActivityBindingImpl;
import com.valsaro.services.databinding.FragmentActivityFilterBindingImpl;
import com.valsaro.services.databinding.FragmentActivitySearchBindingImpl;
import com.valsaro.services.databinding.FragmentAdditionalSecurityOptionsPageBindingImpl;
import com.valsaro.services.databinding.FragmentCallReportPickerBindingImpl;
import com.valsaro.services.databinding.FragmentCatManBindingImpl;
import com.valsaro.services.databinding.FragmentDebugBindingImpl;
import com.valsaro.services.databinding.FragmentDeviceCompromisedBindingImpl;
import com.valsaro.services.databinding.FragmentMyAccountBindingImpl;
import com.valsaro.services.databinding.FragmentMyAccountFeatureCardBindingImpl;
import com.valsaro.services.databinding.FragmentReportConfirmDialogBindingImpl;
import com.valsaro.services.databinding.FragmentReportDialogBindingImpl;
import com.valsaro.services.databinding.FragmentRnlLandingBindingImpl;
import com.valsaro.services.databinding.FragmentSettingsBindingImpl;
import com.valsaro.services.databinding.FragmentVbcBindingImpl;
import com.valsaro.services.databinding.ManageAddSearchFragmentBindingImpl;
import com.valsaro.services.databinding.ManageSearchFragmentBindingImpl;
import com.valsaro.services.databinding.MessageReportItemBindingImpl;
import com.valsaro.services.databinding.MessageReportingFragmentBindingImpl;
import com.valsaro.services.databinding.RecentListItemBindingImpl;
import com.valsaro.services.databinding.ReportOptionBindingImpl;
import com.valsaro.services.databinding.RnlSearchFragmentBindingImpl;
import com.valsaro.services.databinding.SettingsListItemBindingImpl;
import com.valsaro.services.databinding.ViewSearchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the data binding library's mapper contract for the 34 layouts listed below, and
 * reports any other layout with null or 0 instead of throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local index from 1 to 34, and the initial capacity equals
   * the entry count. Index 0 is never stored because SparseIntArray.get returns 0 for a missing
   * key, which is how getDataBinder recognises an unmapped layout.
   */
  private static final SparseIntArray sparseLayoutIds = new SparseIntArray(34);

  static {
    // Each index here must equal the case number in getDataBinder that builds this layout's
    // binding. Adding a layout means a new entry here, a new case in the switch and a new tag in
    // InnerLayoutIdLookup.
    sparseLayoutIds.put(R.layout.call_details_caller_information, 1);
    sparseLayoutIds.put(R.layout.caller_report_landing_fragment, 2);
    sparseLayoutIds.put(R.layout.categories_protection_info, 3);
    sparseLayoutIds.put(R.layout.category_switch, 4);
    sparseLayoutIds.put(R.layout.custom_snackbar_rnl_contact, 5);
    sparseLayoutIds.put(R.layout.delete_all_fragment, 6);
    sparseLayoutIds.put(R.layout.dialog_icl_overflow, 7);
    sparseLayoutIds.put(R.layout.dialog_phone_state_permission_ask, 8);
    sparseLayoutIds.put(R.layout.dialog_phone_state_permission_settings, 9);
    sparseLayoutIds.put(R.layout.dialog_trial_opt_in, 10);
    sparseLayoutIds.put(R.layout.fragment_activity, 11);
    sparseLayoutIds.put(R.layout.fragment_activity_filter, 12);
    sparseLayoutIds.put(R.layout.fragment_activity_search, 13);
    sparseLayoutIds.put(R.layout.fragment_additional_security_options_page, 14);
    sparseLayoutIds.put(R.layout.fragment_call_report_picker, 15);
    sparseLayoutIds.put(R.layout.fragment_cat_man, 16);
    sparseLayoutIds.put(R.layout.fragment_debug, 17);
    sparseLayoutIds.put(R.layout.fragment_device_compromised, 18);
    sparseLayoutIds.put(R.layout.fragment_my_account, 19);
    sparseLayoutIds.put(R.layout.fragment_my_account_feature_card, 20);
    sparseLayoutIds.put(R.layout.fragment_report_confirm_dialog, 21);
    sparseLayoutIds.put(R.layout.fragment_report_dialog, 22);
    sparseLayoutIds.put(R.layout.fragment_rnl_landing, 23);
    sparseLayoutIds.put(R.layout.fragment_settings, 24);
    sparseLayoutIds.put(R.layout.fragment_vbc, 25);
    sparseLayoutIds.put(R.layout.manage_add_search_fragment, 26);
    sparseLayoutIds.put(R.layout.manage_search_fragment, 27);
    sparseLayoutIds.put(R.layout.message_report_item, 28);
    sparseLayoutIds.put(R.layout.message_reporting_fragment, 29);
    sparseLayoutIds.put(R.layout.recent_list_item, 30);
    sparseLayoutIds.put(R.layout.report_option, 31);
    sparseLayoutIds.put(R.layout.rnl_search_fragment, 32);
    sparseLayoutIds.put(R.layout.settings_list_item, 33);
    sparseLayoutIds.put(R.layout.view_search, 34);
  }

  /**
   * Returns the one extra mapper this class depends on, the base adapters mapper from the androidx
   * data binding library. A new list and a new mapper are built on every call, and nothing is
   * cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds only this library mapper and names no other module's mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The layout id picks the case through
   * sparseLayoutIds, and the view's tag must be the exact string "layout/<name>_0" for that
   * layout. For example, R.layout.fragment_debug maps to 17, and case 17 compares the tag with
   * "layout/fragment_debug_0". On a match it returns a new FragmentDebugBindingImpl built from the
   * given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unmapped layout id yields 0 here, not an exception.
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    // Layouts outside the table skip every check and fall through to the null return, even when
    // the view has no tag.
    if(localizedLayoutId > 0) {
      // The tag is only read for mapped layouts. An untagged root of a mapped layout is a hard
      // error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a plain RuntimeException, not an IllegalArgumentException, so code that catches
        // only IllegalArgumentException for wrong tags still lets this missing-tag case propagate.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Because the table holds only the values
      // 1 to 34, control reaches the final return only for unmapped layouts.
      switch(localizedLayoutId) {
        case  1: {
          // The literal is compared with the tag, so a tag that is not a String, or a String with
          // another suffix such as "_1", fails the match. Either way it reaches the
          // IllegalArgumentException below.
          if ("layout/call_details_caller_information_0".equals(tag)) {
            return new CallDetailsCallerInformationBindingImpl(component, view);
          }
          // The message includes the tag that was actually found, so a root from a different
          // layout shows up in the text.
          throw new IllegalArgumentException("The tag for call_details_caller_information is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/caller_report_landing_fragment_0".equals(tag)) {
            return new CallerReportLandingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caller_report_landing_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/categories_protection_info_0".equals(tag)) {
            return new CategoriesProtectionInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_protection_info is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/category_switch_0".equals(tag)) {
            return new CategorySwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_switch is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/custom_snackbar_rnl_contact_0".equals(tag)) {
            return new CustomSnackbarRnlContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_snackbar_rnl_contact is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/delete_all_fragment_0".equals(tag)) {
            return new DeleteAllFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_all_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_icl_overflow_0".equals(tag)) {
            return new DialogIclOverflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_icl_overflow is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_phone_state_permission_ask_0".equals(tag)) {
            return new DialogPhoneStatePermissionAskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_phone_state_permission_ask is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_phone_state_permission_settings_0".equals(tag)) {
            return new DialogPhoneStatePermissionSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_phone_state_permission_settings is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/dialog_trial_opt_in_0".equals(tag)) {
            return new DialogTrialOptInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_trial_opt_in is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_activity_0".equals(tag)) {
            return new FragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_activity_filter_0".equals(tag)) {
            return new FragmentActivityFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_filter is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_activity_search_0".equals(tag)) {
            return new FragmentActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity_search is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_additional_security_options_page_0".equals(tag)) {
            return new FragmentAdditionalSecurityOptionsPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_additional_security_options_page is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_call_report_picker_0".equals(tag)) {
            return new FragmentCallReportPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_report_picker is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_cat_man_0".equals(tag)) {
            return new FragmentCatManBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cat_man is invalid. Received: " + tag);
        }
        // Like every case, index 17 must match the 17th entry in sparseLayoutIds, and this tag
        // string must match the one in InnerLayoutIdLookup. Changing one of the three without the
        // others makes requests for this layout throw.
        case  17: {
          if ("layout/fragment_debug_0".equals(tag)) {
            return new FragmentDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_device_compromised_0".equals(tag)) {
            return new FragmentDeviceCompromisedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_compromised is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_my_account_0".equals(tag)) {
            return new FragmentMyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_my_account_feature_card_0".equals(tag)) {
            return new FragmentMyAccountFeatureCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_account_feature_card is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_report_confirm_dialog_0".equals(tag)) {
            return new FragmentReportConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_confirm_dialog is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_report_dialog_0".equals(tag)) {
            return new FragmentReportDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_dialog is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_rnl_landing_0".equals(tag)) {
            return new FragmentRnlLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rnl_landing is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_vbc_0".equals(tag)) {
            return new FragmentVbcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vbc is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/manage_add_search_fragment_0".equals(tag)) {
            return new ManageAddSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_add_search_fragment is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/manage_search_fragment_0".equals(tag)) {
            return new ManageSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_search_fragment is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/message_report_item_0".equals(tag)) {
            return new MessageReportItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_report_item is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/message_reporting_fragment_0".equals(tag)) {
            return new MessageReportingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_reporting_fragment is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/recent_list_item_0".equals(tag)) {
            return new RecentListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_list_item is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/report_option_0".equals(tag)) {
            return new ReportOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_option is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/rnl_search_fragment_0".equals(tag)) {
            return new RnlSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rnl_search_fragment is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/settings_list_item_0".equals(tag)) {
            return new SettingsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_list_item is invalid. Received: " + tag);
        }
        // Index 34 is the highest value stored in sparseLayoutIds, so the table can produce no
        // index outside these cases.
        case  34: {
          if ("layout/view_search_0".equals(tag)) {
            return new ViewSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_search is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the 34 mapped layouts.
    return null;
  }

  /**
   * Multi-root form of getDataBinder. It returns null for a null or empty array, and for a mapped
   * layout it throws when the first view has no tag. In every other case it returns null, since it
   * constructs no binding for any of the 34 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first, so an empty array never reaches views[0] and cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = sparseLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected, and the rest of the array is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unmapped layouts and for mapped ones whose first root carries a tag of any
    // value.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder, turning a tag such as "layout/fragment_settings_0"
   * into R.layout.fragment_settings. A null tag and a tag missing from the table both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return answers 0 without touching InnerLayoutIdLookup, so a null tag does not
    // cause that holder class and its table to be initialized.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByTag.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a property id in InnerBrLookup. Ids 0 to 24 have names, and
   * SparseArray.get returns null for any other id, including negative ones.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading brNames is the first use of InnerBrLookup, so the first call here is what fills the
    // table.
    return InnerBrLookup.brNames.get(localId);
  }

  /**
   * Holds the property-name table in a nested class, which Java initializes only on first use. The
   * 25 puts therefore run only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 25 matches the ids 0 through 24 stored below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(25);

    static {
      // Ids run consecutively from 0, and the names after "_all" are in alphabetical order.
      // "viewModel" at 22 and "viewmodel" at 23 are separate entries, because lookups go by id and
      // the two strings differ.
      brNames.put(0, "_all");
      brNames.put(1, "answerValue");
      brNames.put(2, "backHandler");
      brNames.put(3, "bucketId");
      brNames.put(4, "catViewModel");
      brNames.put(5, "closeHandler");
      brNames.put(6, "description");
      brNames.put(7, "helpHandler");
      brNames.put(8, "index");
      brNames.put(9, "isEmulator");
      brNames.put(10, "isPremiumUser");
      brNames.put(11, "label");
      brNames.put(12, "linkHandler");
      brNames.put(13, "listener");
      brNames.put(14, "overflowHandler");
      brNames.put(15, "reportCheckedChangedListener");
      brNames.put(16, "reportHandler");
      brNames.put(17, "reportOptions");
      brNames.put(18, "reportSelectedListener");
      brNames.put(19, "submitHandler");
      brNames.put(20, "switchHandler");
      brNames.put(21, "title");
      brNames.put(22, "viewModel");
      brNames.put(23, "viewmodel");
      brNames.put(24, "vm");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId, and like InnerBrLookup it is initialized
   * only when first accessed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor, a requested capacity of 34 becomes a 64-bucket table
     * that resizes only past 48 entries. The 34 puts below therefore never trigger a resize.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(34);

    static {
      // Each key is the exact tag string that getDataBinder compares against for the same layout,
      // so a tag renamed in one place must be renamed in the other. Otherwise getLayoutId and
      // getDataBinder disagree about which tags are valid.
      layoutIdsByTag.put("layout/call_details_caller_information_0", R.layout.call_details_caller_information);
      layoutIdsByTag.put("layout/caller_report_landing_fragment_0", R.layout.caller_report_landing_fragment);
      layoutIdsByTag.put("layout/categories_protection_info_0", R.layout.categories_protection_info);
      layoutIdsByTag.put("layout/category_switch_0", R.layout.category_switch);
      layoutIdsByTag.put("layout/custom_snackbar_rnl_contact_0", R.layout.custom_snackbar_rnl_contact);
      layoutIdsByTag.put("layout/delete_all_fragment_0", R.layout.delete_all_fragment);
      layoutIdsByTag.put("layout/dialog_icl_overflow_0", R.layout.dialog_icl_overflow);
      layoutIdsByTag.put("layout/dialog_phone_state_permission_ask_0", R.layout.dialog_phone_state_permission_ask);
      layoutIdsByTag.put("layout/dialog_phone_state_permission_settings_0", R.layout.dialog_phone_state_permission_settings);
      layoutIdsByTag.put("layout/dialog_trial_opt_in_0", R.layout.dialog_trial_opt_in);
      layoutIdsByTag.put("layout/fragment_activity_0", R.layout.fragment_activity);
      layoutIdsByTag.put("layout/fragment_activity_filter_0", R.layout.fragment_activity_filter);
      layoutIdsByTag.put("layout/fragment_activity_search_0", R.layout.fragment_activity_search);
      layoutIdsByTag.put("layout/fragment_additional_security_options_page_0", R.layout.fragment_additional_security_options_page);
      layoutIdsByTag.put("layout/fragment_call_report_picker_0", R.layout.fragment_call_report_picker);
      layoutIdsByTag.put("layout/fragment_cat_man_0", R.layout.fragment_cat_man);
      layoutIdsByTag.put("layout/fragment_debug_0", R.layout.fragment_debug);
      layoutIdsByTag.put("layout/fragment_device_compromised_0", R.layout.fragment_device_compromised);
      layoutIdsByTag.put("layout/fragment_my_account_0", R.layout.fragment_my_account);
      layoutIdsByTag.put("layout/fragment_my_account_feature_card_0", R.layout.fragment_my_account_feature_card);
      layoutIdsByTag.put("layout/fragment_report_confirm_dialog_0", R.layout.fragment_report_confirm_dialog);
      layoutIdsByTag.put("layout/fragment_report_dialog_0", R.layout.fragment_report_dialog);
      layoutIdsByTag.put("layout/fragment_rnl_landing_0", R.layout.fragment_rnl_landing);
      layoutIdsByTag.put("layout/fragment_settings_0", R.layout.fragment_settings);
      layoutIdsByTag.put("layout/fragment_vbc_0", R.layout.fragment_vbc);
      layoutIdsByTag.put("layout/manage_add_search_fragment_0", R.layout.manage_add_search_fragment);
      layoutIdsByTag.put("layout/manage_search_fragment_0", R.layout.manage_search_fragment);
      layoutIdsByTag.put("layout/message_report_item_0", R.layout.message_report_item);
      layoutIdsByTag.put("layout/message_reporting_fragment_0", R.layout.message_reporting_fragment);
      layoutIdsByTag.put("layout/recent_list_item_0", R.layout.recent_list_item);
      layoutIdsByTag.put("layout/report_option_0", R.layout.report_option);
      layoutIdsByTag.put("layout/rnl_search_fragment_0", R.layout.rnl_search_fragment);
      layoutIdsByTag.put("layout/settings_list_item_0", R.layout.settings_list_item);
      layoutIdsByTag.put("layout/view_search_0", R.layout.view_search);
    }
  }
}
