/*
 * Wraps an already inflated EULA view as a view binding that holds no child references, and
 * getRoot returns it unchanged.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentEulaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentEulaBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEulaBinding bind(@NonNull View rootView) {
    // No lookups happen here, and each call creates a new wrapper.
    return new FragmentEulaBinding(rootView);
  }
}
