/*
 * Wraps an already inflated license layout view as a view binding with no child fields, and
 * getRoot returns the view given to bind.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentLicenseLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentLicenseLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLicenseLayoutBinding bind(@NonNull View rootView) {
    // The private constructor leaves this as the only way to obtain an instance.
    return new FragmentLicenseLayoutBinding(rootView);
  }
}
