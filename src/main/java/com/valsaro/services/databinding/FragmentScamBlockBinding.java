package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentScamBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentScamBlockBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScamBlockBinding bind(@NonNull View rootView) {
    return new FragmentScamBlockBinding(rootView);
  }
}
