/*
 * Holds an inflated root view as a ViewBinding, exposing just that root without child lookups.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMetroPinBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityMetroPinBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view as it is, so any view is accepted and the call cannot fail.
   */
  @NonNull
  public static ActivityMetroPinBinding bind(@NonNull View rootView) {
    return new ActivityMetroPinBinding(rootView);
  }
}
