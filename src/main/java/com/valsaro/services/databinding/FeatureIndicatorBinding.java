/*
 * Holds only a root view: bind wraps the view it receives without finding any children, and
 * getRoot hands that exact view back to the caller.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FeatureIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FeatureIndicatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureIndicatorBinding bind(@NonNull View rootView) {
    return new FeatureIndicatorBinding(rootView);
  }
}
