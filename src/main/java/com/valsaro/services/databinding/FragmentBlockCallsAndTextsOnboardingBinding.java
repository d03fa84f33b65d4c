/*
 * Holds only the root view handed to bind and returns it from getRoot, giving callers a
 * ViewBinding with no child-view fields and no lookups.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBlockCallsAndTextsOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentBlockCallsAndTextsOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockCallsAndTextsOnboardingBinding bind(@NonNull View rootView) {
    return new FragmentBlockCallsAndTextsOnboardingBinding(rootView);
  }
}
