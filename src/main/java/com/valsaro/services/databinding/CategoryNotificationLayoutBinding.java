package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CategoryNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CategoryNotificationLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryNotificationLayoutBinding bind(@NonNull View rootView) {
    return new CategoryNotificationLayoutBinding(rootView);
  }
}
