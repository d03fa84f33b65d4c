/*
 * Minimal ViewBinding: bind stores the given root view without looking up any children, and
 * getRoot hands that same instance back.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCallerIdInfoOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentCallerIdInfoOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallerIdInfoOnboardingBinding bind(@NonNull View rootView) {
    return new FragmentCallerIdInfoOnboardingBinding(rootView);
  }
}
