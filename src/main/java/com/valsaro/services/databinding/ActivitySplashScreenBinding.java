/*
 * Keeps an inflated root view behind the ViewBinding interface, exposing only that root.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivitySplashScreenBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No lookups or casts happen, so any view is accepted and nothing here can fail.
   */
  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    return new ActivitySplashScreenBinding(rootView);
  }
}
