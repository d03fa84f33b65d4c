/*
 * Wraps an already inflated view as a view binding with no child view fields, and getRoot returns
 * that same view.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDummyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentDummyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDummyBinding bind(@NonNull View rootView) {
    // The constructor is private, so this is the only way to create an instance.
    return new FragmentDummyBinding(rootView);
  }
}
