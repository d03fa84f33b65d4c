/*
 * Wraps an inflated view for the caller ID onboarding fragment. No child views are resolved, so
 * only the root is reachable through this binding.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCallerIdOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentCallerIdOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallerIdOnboardingBinding bind(@NonNull View rootView) {
    return new FragmentCallerIdOnboardingBinding(rootView);
  }
}
