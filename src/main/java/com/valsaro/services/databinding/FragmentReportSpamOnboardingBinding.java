/*
 * Holds the root ConstraintLayout of the spam-onboarding layout and returns it from getRoot, with
 * no child views bound.
 */
package com.valsaro.services.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentReportSpamOnboardingBinding implements ViewBinding {
  /**
   * getRoot returns this same instance every time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentReportSpamOnboardingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
