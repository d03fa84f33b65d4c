package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingSwitchItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingSwitchItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchItemBinding bind(@NonNull View rootView) {
    return new SettingSwitchItemBinding(rootView);
  }
}
