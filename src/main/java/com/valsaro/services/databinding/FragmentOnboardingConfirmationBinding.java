/*
 * Wraps an already inflated onboarding confirmation view as a view binding with no child
 * references, and getRoot returns the view passed to bind.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingConfirmationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentOnboardingConfirmationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingConfirmationBinding bind(@NonNull View rootView) {
    // No lookups happen here, and each call creates a new wrapper around the given root.
    return new FragmentOnboardingConfirmationBinding(rootView);
  }
}
