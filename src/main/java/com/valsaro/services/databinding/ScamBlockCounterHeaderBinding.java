package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScamBlockCounterHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ScamBlockCounterHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScamBlockCounterHeaderBinding bind(@NonNull View rootView) {
    return new ScamBlockCounterHeaderBinding(rootView);
  }
}
