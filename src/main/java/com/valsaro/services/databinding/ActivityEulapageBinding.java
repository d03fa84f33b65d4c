/*
 * Presents an inflated root view through the ViewBinding interface, exposing only that root.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityEulapageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityEulapageBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view without lookups or casts, so any view is accepted and the call cannot fail.
   */
  @NonNull
  public static ActivityEulapageBinding bind(@NonNull View rootView) {
    return new ActivityEulapageBinding(rootView);
  }
}
