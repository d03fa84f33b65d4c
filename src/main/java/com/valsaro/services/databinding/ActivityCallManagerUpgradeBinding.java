/*
 * Wraps an inflated root view as a ViewBinding and exposes only that root, with no child lookups.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCallManagerUpgradeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityCallManagerUpgradeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only stores the given view, so any view is accepted and the call cannot fail.
   */
  @NonNull
  public static ActivityCallManagerUpgradeBinding bind(@NonNull View rootView) {
    return new ActivityCallManagerUpgradeBinding(rootView);
  }
}
