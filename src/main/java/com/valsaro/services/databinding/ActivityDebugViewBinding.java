/*
 * Keeps an inflated root view behind the ViewBinding interface, exposing only that root.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDebugViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityDebugViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Performs no view lookups or type checks, so it accepts any view and never fails.
   */
  @NonNull
  public static ActivityDebugViewBinding bind(@NonNull View rootView) {
    return new ActivityDebugViewBinding(rootView);
  }
}
