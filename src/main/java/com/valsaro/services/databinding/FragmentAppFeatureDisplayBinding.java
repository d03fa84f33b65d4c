/*
 * Wraps a supplied root view as a ViewBinding with no child references; bind only stores the view,
 * and getRoot returns the same instance unchanged.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAppFeatureDisplayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentAppFeatureDisplayBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppFeatureDisplayBinding bind(@NonNull View rootView) {
    return new FragmentAppFeatureDisplayBinding(rootView);
  }
}
