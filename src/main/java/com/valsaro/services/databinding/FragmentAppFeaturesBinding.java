/*
 * Binds nothing but the root: bind keeps the view it is given without searching its children, and
 * getRoot returns that view.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAppFeaturesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentAppFeaturesBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppFeaturesBinding bind(@NonNull View rootView) {
    return new FragmentAppFeaturesBinding(rootView);
  }
}
