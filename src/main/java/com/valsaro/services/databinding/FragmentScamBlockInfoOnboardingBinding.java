/*
 * Wraps an inflated root that exposes no child views: bind only stores the view, and getRoot
 * returns it.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentScamBlockInfoOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentScamBlockInfoOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No lookups or casts happen, so any view is accepted.
   */
  @NonNull
  public static FragmentScamBlockInfoOnboardingBinding bind(@NonNull View rootView) {
    return new FragmentScamBlockInfoOnboardingBinding(rootView);
  }
}
