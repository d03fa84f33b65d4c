/*
 * Stores an inflated root view as a ViewBinding, exposing that root and nothing else.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityItemMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityItemMessageBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Performs no lookups, so any view is accepted and nothing here can fail.
   */
  @NonNull
  public static ActivityItemMessageBinding bind(@NonNull View rootView) {
    return new ActivityItemMessageBinding(rootView);
  }
}
