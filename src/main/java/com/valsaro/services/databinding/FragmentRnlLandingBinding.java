/*
 * Base binding for the Rnl landing screen. It exposes non-null references to the screen's views,
 * including a RecyclerView, card, header, footer, hint and helper rows, a tooltip, and a nested
 * binding for an included contact snackbar. Three bindable values (the view model, a help handler
 * and a back handler) live in protected fields that a concrete subclass writes through its setter
 * implementations, and the getters simply return them. The constructor only copies each passed
 * view into its field.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.nameid.presentation.ui.rnl.RnlLandingViewModel;
import com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLBackHandler;
import com.valsaro.services.nameid.presentation.ui.rnl.domain.RNLHelpHandler;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDCardView;
import com.valsaro.services.nameid.ui.NameIDImageButton;
import com.valsaro.services.nameid.ui.ToolTipView;

public abstract class FragmentRnlLandingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NameIDCardView contactCard;

  @NonNull
  public final NameIDButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NameIDImageButton closeButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rnlCallActivityRv;

  @NonNull
  public final NameIDCardView infoCard;

  @NonNull
  public final LinearLayout infoList;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footerList;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout snackbarLayout;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final TextView rnlHelpButton;

  /**
   * Child binding of the included contact snackbar layout, so its views are reached through this
   * object rather than found by id.
   */
  @NonNull
  public final CustomSnackbarRnlContactBinding snackbarContact;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final LinearLayout helperRow;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ConstraintLayout rnlOverflowMenuLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout hintRow;

  @NonNull
  public final LinearLayout hintList;

  @NonNull
  public final MaterialTextView rnlSubHeading;

  @NonNull
  public final ToolTipView rnlToolTip;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final TextView footnoteTextSecondary;

  /**
   * Protected so the subclass can read it while binding; it stays null until setViewModel stores a
   * model.
   */
  @Bindable
  protected RnlLandingViewModel mViewModel;

  /**
   * Nullable, as the setter allows, so code reading it must handle a missing handler.
   */
  @Bindable
  protected RNLHelpHandler mHelpHandler;

  /**
   * Nullable, as the setter allows, so code reading it must handle a missing handler.
   */
  @Bindable
  protected RNLBackHandler mBackHandler;

  /**
   * Arguments are positional and several share a type, such as the many TextView and LinearLayout
   * parameters. A swapped argument would still compile but wire the wrong view to a field.
   */
  protected FragmentRnlLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, ImageView iconImage, ConstraintLayout rootLayout,
      NameIDCardView contactCard, NameIDButton actionButton, TextView titleText,
      NameIDImageButton closeButton, ConstraintLayout topLayout, ConstraintLayout contentLayout,
      RecyclerView rnlCallActivityRv, NameIDCardView infoCard, LinearLayout infoList,
      ConstraintLayout bottomLayout, TextView footerText, LinearLayout footerList,
      TextView subtitleText, LinearLayout footerRow, View divider, ConstraintLayout snackbarLayout,
      MaterialTextView messageText, TextView rnlHelpButton, CustomSnackbarRnlContactBinding snackbarContact,
      TextView helperText, LinearLayout helperRow, TextView statusText, ImageView statusIcon,
      ConstraintLayout rnlOverflowMenuLayout, TextView hintText, LinearLayout hintRow, LinearLayout hintList,
      MaterialTextView rnlSubHeading, ToolTipView rnlToolTip, TextView footnoteText,
      TextView footnoteTextSecondary) {
    // The base class sizes its observer slots from the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.contactCard = contactCard;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.rnlCallActivityRv = rnlCallActivityRv;
    this.infoCard = infoCard;
    this.infoList = infoList;
    this.bottomLayout = bottomLayout;
    this.footerText = footerText;
    this.footerList = footerList;
    this.subtitleText = subtitleText;
    this.footerRow = footerRow;
    this.divider = divider;
    this.snackbarLayout = snackbarLayout;
    this.messageText = messageText;
    this.rnlHelpButton = rnlHelpButton;
    this.snackbarContact = snackbarContact;
    this.helperText = helperText;
    this.helperRow = helperRow;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.rnlOverflowMenuLayout = rnlOverflowMenuLayout;
    this.hintText = hintText;
    this.hintRow = hintRow;
    this.hintList = hintList;
    this.rnlSubHeading = rnlSubHeading;
    this.rnlToolTip = rnlToolTip;
    this.footnoteText = footnoteText;
    this.footnoteTextSecondary = footnoteTextSecondary;
  }

  /**
   * The subclass must store the value in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable RnlLandingViewModel viewModel);

  @Nullable
  public RnlLandingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass must store the value in mHelpHandler for getHelpHandler to return it.
   */
  public abstract void setHelpHandler(@Nullable RNLHelpHandler helpHandler);

  @Nullable
  public RNLHelpHandler getHelpHandler() {
    return mHelpHandler;
  }

  /**
   * The subclass must store the value in mBackHandler for getBackHandler to return it.
   */
  public abstract void setBackHandler(@Nullable RNLBackHandler backHandler);

  @Nullable
  public RNLBackHandler getBackHandler() {
    return mBackHandler;
  }
}
