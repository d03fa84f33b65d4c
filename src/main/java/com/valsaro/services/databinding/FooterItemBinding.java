/*
 * Wraps the given root view in a ViewBinding without child references; getRoot returns exactly the
 * view passed to bind.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FooterItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    return new FooterItemBinding(rootView);
  }
}
