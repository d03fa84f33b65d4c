package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentScamBlockCounterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentScamBlockCounterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScamBlockCounterBinding bind(@NonNull View rootView) {
    return new FragmentScamBlockCounterBinding(rootView);
  }
}
