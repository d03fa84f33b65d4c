/*
 * Wraps an already inflated view as a view binding that exposes only its root and has no child
 * view fields.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CustomToastBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The given view is stored as the root without looking up any children.
   */
  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    return new CustomToastBinding(rootView);
  }
}
