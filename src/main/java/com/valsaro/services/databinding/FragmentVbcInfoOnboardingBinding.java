/*
 * Wraps an inflated root view as a ViewBinding with no child view references. bind stores the
 * given view as is, and getRoot returns it unchanged.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentVbcInfoOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentVbcInfoOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVbcInfoOnboardingBinding bind(@NonNull View rootView) {
    return new FragmentVbcInfoOnboardingBinding(rootView);
  }
}
