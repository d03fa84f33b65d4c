/*
 * Wraps a fragment's root view behind the ViewBinding interface; it looks up no child views, so
 * getRoot returns exactly the view that was passed to bind.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBlockCallsAndTextsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentBlockCallsAndTextsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockCallsAndTextsBinding bind(@NonNull View rootView) {
    return new FragmentBlockCallsAndTextsBinding(rootView);
  }
}
