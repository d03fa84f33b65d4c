/*
 * Wraps an inflated root view as a ViewBinding, exposing only that root.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallDetailsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CallDetailsItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Performs no view lookups, so any view is accepted and the call cannot fail.
   */
  @NonNull
  public static CallDetailsItemBinding bind(@NonNull View rootView) {
    return new CallDetailsItemBinding(rootView);
  }
}
