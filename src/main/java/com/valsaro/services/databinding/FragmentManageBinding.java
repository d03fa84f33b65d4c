/*
 * Wraps an already inflated manage view as a view binding that holds no child references, and
 * getRoot returns it unchanged.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentManageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentManageBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageBinding bind(@NonNull View rootView) {
    // No child views are looked up, and each call creates a new wrapper.
    return new FragmentManageBinding(rootView);
  }
}
