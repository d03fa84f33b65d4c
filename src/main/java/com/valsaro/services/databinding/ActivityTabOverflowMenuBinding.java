package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTabOverflowMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityTabOverflowMenuBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabOverflowMenuBinding bind(@NonNull View rootView) {
    return new ActivityTabOverflowMenuBinding(rootView);
  }
}
