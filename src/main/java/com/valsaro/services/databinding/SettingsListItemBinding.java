/*
 * Abstract base for a settings row binding. It keeps eleven view references, set once by the
 * constructor, and five @Bindable fields that the subclass's setters write.
 * SettingsListItemBindingImpl supplies the views from its binding array and implements the
 * setters. The setter names differ from the fields they write: setSubtext writes mSubtitle and
 * setBladeId writes mBadgeKey.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.settings.SettingsBladeClickListener;
import com.valsaro.services.nameid.settings.SettingsViewModel;

public abstract class SettingsListItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView rightArrowImage;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RelativeLayout notificationContainer;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView innerImage;

  @NonNull
  public final ImageView outerImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Source of the badge-count LiveData that SettingsListItemBindingImpl.executeBindings reads.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * Read only when the row is clicked, and then given mBadgeKey.
   */
  @Bindable
  protected SettingsBladeClickListener mClickListener;

  @Bindable
  protected String mSubtitle;

  /**
   * Used twice: as the key into the badge-count map, and as the argument of onBladeClick.
   */
  @Bindable
  protected int mBadgeKey;

  @Bindable
  protected String mTitle;

  /**
   * The view arguments follow this parameter order, and the subclass's cast list must match it
   * slot by slot.
   */
  protected SettingsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, ImageView rightArrowImage, LinearLayout itemLayout,
      LinearLayout linearLayout1, LinearLayout linearLayout2, RelativeLayout notificationContainer,
      TextView badgeText, ImageView innerImage, ImageView outerImage, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.rightArrowImage = rightArrowImage;
    this.itemLayout = itemLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.notificationContainer = notificationContainer;
    this.badgeText = badgeText;
    this.innerImage = innerImage;
    this.outerImage = outerImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  public abstract void setBladeClickListener(@Nullable SettingsBladeClickListener clickListener);

  public abstract void setSubtext(@Nullable String subtitle);

  public abstract void setBladeId(int badgeKey);

  public abstract void setTitle(@Nullable String title);
}
