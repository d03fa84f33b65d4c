/*
 * Gives the caller details fragment a ViewBinding that holds only the root view passed to bind and
 * returns it unchanged from getRoot.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCallerDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentCallerDetailsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallerDetailsBinding bind(@NonNull View rootView) {
    return new FragmentCallerDetailsBinding(rootView);
  }
}
