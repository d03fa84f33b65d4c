/*
 * Wraps an already inflated root view as a ViewBinding without looking up any child views.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAuthenticationFailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityAuthenticationFailBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view as it is, so any view is accepted and nothing here can fail.
   */
  @NonNull
  public static ActivityAuthenticationFailBinding bind(@NonNull View rootView) {
    return new ActivityAuthenticationFailBinding(rootView);
  }
}
