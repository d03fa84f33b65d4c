/*
 * Declares the data binding type for a my account feature card made of an icon and two text views,
 * which the protected constructor stores as non-null fields. inflate creates the card layout
 * without attaching it and returns the binding that DataBindingUtil produces for it.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

/**
 * DataBinding base class for the my account feature card layout.
 */
public abstract class FragmentMyAccountFeatureCardBinding extends ViewDataBinding {
  /**
   * The implementation fills this from R.id.feature_card_icon, slot 1.
   */
  @NonNull
  public final AppCompatImageView featureCardIcon;

  @NonNull
  public final TextView featureCardSubtitle;

  @NonNull
  public final TextView featureCardTitle;

  protected FragmentMyAccountFeatureCardBinding(final Object bindingComponent,
      final View root, final int localFieldCount,
      final AppCompatImageView featureCardIcon, final TextView featureCardSubtitle,
      final TextView featureCardTitle) {
    super(bindingComponent, root, localFieldCount);
    this.featureCardIcon = featureCardIcon;
    this.featureCardSubtitle = featureCardSubtitle;
    this.featureCardTitle = featureCardTitle;
  }

  @NonNull
  public static FragmentMyAccountFeatureCardBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates using DataBindingUtil's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyAccountFeatureCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // Inflates with no parent and no attach, so the caller adds getRoot() to a container, for
    // example the card pager.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_account_feature_card, null, false, bindingComponent);
  }
}
