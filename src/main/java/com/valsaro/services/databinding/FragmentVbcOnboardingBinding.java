/*
 * Wraps an inflated root view as a ViewBinding with no child view references. bind stores the
 * given view, and getRoot returns that same view.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentVbcOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentVbcOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVbcOnboardingBinding bind(@NonNull View rootView) {
    return new FragmentVbcOnboardingBinding(rootView);
  }
}
