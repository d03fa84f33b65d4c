/*
 * Binds the category notification layout, wrapping an included switch row in its own
 * SettingSwitchItemBinding and exposing the description text.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

public final class CategoryNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SettingSwitchItemBinding categoryNotificationSwitchItem;

  @NonNull
  public final TextView categoryNotificationDescription;

  private CategoryNotificationLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Looks up the included row by id and delegates to SettingSwitchItemBinding.bind, so that
    // row's own lookups run here as well; the root can be any View.
    this.categoryNotificationSwitchItem = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.category_notification_switch_item));
    this.categoryNotificationDescription = rootView.findViewById(R.id.category_notification_description);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryNotificationLayoutBinding bind(@NonNull View rootView) {
    return new CategoryNotificationLayoutBinding(rootView);
  }
}
