package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCallerIdPrefsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentCallerIdPrefsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallerIdPrefsBinding bind(@NonNull View rootView) {
    return new FragmentCallerIdPrefsBinding(rootView);
  }
}
