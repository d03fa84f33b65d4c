/*
 * Declares the data binding type for the my account layout as a set of final, non-null view
 * references for status and error headers, pending state, summary text and buttons, feature cards
 * and trial views. FragmentMyAccountBindingImpl resolves each view once and passes it to the
 * protected constructor, which stores it in a field. Nothing here changes a view afterwards.
 * inflate builds the layout without a parent and returns the binding that DataBindingUtil produces
 * for it.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDFeatureIndicator;
import com.valsaro.services.nameid.ui.NameIDTextView;
import com.valsaro.services.nameid.ui.ScamShieldBulletTextView;
import com.valsaro.services.nameid.ui.carousel.NameIDCarouselIndicator;
import com.valsaro.services.nameid.ui.viewpager.SafeViewPagerWrapHeight;

/**
 * DataBinding base class for the my account fragment layout.
 */
public abstract class FragmentMyAccountBinding extends ViewDataBinding {
  /**
   * The implementation fills this from R.id.account_vvm_footnote_tv, slot 35, and passes it as the
   * first constructor argument.
   */
  @NonNull
  public final TextView accountVvmFootnote;

  /**
   * Comes from R.id.basic_feature_display_indicator, slot 31. The premium indicator uses the same
   * class from slot 25.
   */
  @NonNull
  public final NameIDFeatureIndicator basicFeatureIndicator;

  @NonNull
  public final NameIDCarouselIndicator featureCardCarouselIndicator;

  /**
   * Comes from R.id.feature_card_view_pager, slot 27. The carousel indicator above comes from slot
   * 28.
   */
  @NonNull
  public final SafeViewPagerWrapHeight featureCardViewPager;

  /**
   * Filled from R.id.my_account_account_type_text_view, slot 5.
   */
  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final View basicFeaturesHorizRule;

  @NonNull
  public final LinearLayout errorHeader;

  @NonNull
  public final TextView errorHeaderText;

  @NonNull
  public final TextView freeFeaturesText;

  /**
   * Rules 1 to 4 come from slots 1, 9, 12 and 14, which are the ids my_account_horizontal_rule_1
   * to _4, and are held as plain View references.
   */
  @NonNull
  public final View horizontalRule1;

  @NonNull
  public final View horizontalRule2;

  @NonNull
  public final View horizontalRule3;

  @NonNull
  public final View horizontalRule4;

  @NonNull
  public final LinearLayout ineligibleHeader;

  @NonNull
  public final TextView ineligibleHeaderText;

  /**
   * Filled from R.id.my_account_linear_layout, slot 3.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout noTrialView;

  @NonNull
  public final TextView pendingDesc;

  @NonNull
  public final LinearLayout pendingLayout;

  @NonNull
  public final View pendingSpace1;

  @NonNull
  public final View pendingSpace2;

  @NonNull
  public final TextView pendingTitle;

  @NonNull
  public final View premiumFeaturesHorizRule;

  @NonNull
  public final LinearLayout premiumNonpahBanner;

  /**
   * The layout's own root, slot 0, which has no entry in the implementation's id table.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from R.id.my_account_scroll_view, slot 2.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Filled from R.id.my_account_start_trial_tv, slot 40, so that view must be a NameIDButton or
   * the implementation's cast fails.
   */
  @NonNull
  public final NameIDButton startTrialButton;

  @NonNull
  public final LinearLayout statusHeader;

  /**
   * Filled from R.id.my_account_status_header_last_updated, slot 7.
   */
  @NonNull
  public final TextView statusLastUpdated;

  /**
   * Filled from R.id.my_account_status_header_status, slot 6.
   */
  @NonNull
  public final TextView statusText;

  /**
   * The activate and deactivate buttons come from slots 34 and 33, and their container comes from
   * slot 32.
   */
  @NonNull
  public final NameIDButton summaryActivateButton;

  @NonNull
  public final LinearLayout summaryButtonContainer;

  @NonNull
  public final NameIDButton summaryDeactivateButton;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final NameIDTextView summaryLearnMore;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final TextView summaryTrialText;

  @NonNull
  public final TextView summaryWarningText;

  @NonNull
  public final TextView trialSubtitle;

  @NonNull
  public final TextView trialTitle;

  @NonNull
  public final LinearLayout trialView;

  /**
   * Filled from R.id.premium_feature_cards, slot 26.
   */
  @NonNull
  public final RelativeLayout premiumFeatureCards;

  @NonNull
  public final NameIDFeatureIndicator premiumFeatureIndicator;

  @NonNull
  public final ScamShieldBulletTextView premiumFeaturesBulletText;

  /**
   * Filled from R.id.progress_dialog_progress_bar, slot 17, which is the last constructor
   * argument.
   */
  @NonNull
  public final ProgressBar progressBar;

  protected FragmentMyAccountBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final TextView accountVvmFootnote,
      final NameIDFeatureIndicator basicFeatureIndicator,
      final NameIDCarouselIndicator featureCardCarouselIndicator,
      final SafeViewPagerWrapHeight featureCardViewPager, final TextView accountTypeText,
      final View basicFeaturesHorizRule, final LinearLayout errorHeader,
      final TextView errorHeaderText, final TextView freeFeaturesText, final View horizontalRule1,
      final View horizontalRule2, final View horizontalRule3, final View horizontalRule4,
      final LinearLayout ineligibleHeader, final TextView ineligibleHeaderText,
      final LinearLayout linearLayout, final LinearLayout noTrialView, final TextView pendingDesc,
      final LinearLayout pendingLayout, final View pendingSpace1, final View pendingSpace2,
      final TextView pendingTitle, final View premiumFeaturesHorizRule,
      final LinearLayout premiumNonpahBanner, final LinearLayout rootLayout,
      final ScrollView scrollView, final NameIDButton startTrialButton,
      final LinearLayout statusHeader, final TextView statusLastUpdated,
      final TextView statusText, final NameIDButton summaryActivateButton,
      final LinearLayout summaryButtonContainer, final NameIDButton summaryDeactivateButton,
      final LinearLayout summaryLayout, final NameIDTextView summaryLearnMore,
      final TextView summaryTitle, final TextView summaryTrialText,
      final TextView summaryWarningText, final TextView trialSubtitle, final TextView trialTitle,
      final LinearLayout trialView, final RelativeLayout premiumFeatureCards,
      final NameIDFeatureIndicator premiumFeatureIndicator,
      final ScamShieldBulletTextView premiumFeaturesBulletText, final ProgressBar progressBar) {
    // localFieldCount is the number of observed fields, and the implementation passes 0. Each view
    // that follows is stored exactly as given.
    super(bindingComponent, root, localFieldCount);
    this.accountVvmFootnote = accountVvmFootnote;
    this.basicFeatureIndicator = basicFeatureIndicator;
    this.featureCardCarouselIndicator = featureCardCarouselIndicator;
    this.featureCardViewPager = featureCardViewPager;
    this.accountTypeText = accountTypeText;
    this.basicFeaturesHorizRule = basicFeaturesHorizRule;
    this.errorHeader = errorHeader;
    this.errorHeaderText = errorHeaderText;
    this.freeFeaturesText = freeFeaturesText;
    this.horizontalRule1 = horizontalRule1;
    this.horizontalRule2 = horizontalRule2;
    this.horizontalRule3 = horizontalRule3;
    this.horizontalRule4 = horizontalRule4;
    this.ineligibleHeader = ineligibleHeader;
    this.ineligibleHeaderText = ineligibleHeaderText;
    this.linearLayout = linearLayout;
    this.noTrialView = noTrialView;
    this.pendingDesc = pendingDesc;
    this.pendingLayout = pendingLayout;
    this.pendingSpace1 = pendingSpace1;
    this.pendingSpace2 = pendingSpace2;
    this.pendingTitle = pendingTitle;
    this.premiumFeaturesHorizRule = premiumFeaturesHorizRule;
    this.premiumNonpahBanner = premiumNonpahBanner;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.startTrialButton = startTrialButton;
    this.statusHeader = statusHeader;
    this.statusLastUpdated = statusLastUpdated;
    this.statusText = statusText;
    this.summaryActivateButton = summaryActivateButton;
    this.summaryButtonContainer = summaryButtonContainer;
    this.summaryDeactivateButton = summaryDeactivateButton;
    this.summaryLayout = summaryLayout;
    this.summaryLearnMore = summaryLearnMore;
    this.summaryTitle = summaryTitle;
    this.summaryTrialText = summaryTrialText;
    this.summaryWarningText = summaryWarningText;
    this.trialSubtitle = trialSubtitle;
    this.trialTitle = trialTitle;
    this.trialView = trialView;
    this.premiumFeatureCards = premiumFeatureCards;
    this.premiumFeatureIndicator = premiumFeatureIndicator;
    this.premiumFeaturesBulletText = premiumFeaturesBulletText;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates using DataBindingUtil's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_account, null, false, bindingComponent);
  }
}
