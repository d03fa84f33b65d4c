package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ScamBlockCounterFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ScamBlockCounterFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScamBlockCounterFooterBinding bind(@NonNull View rootView) {
    return new ScamBlockCounterFooterBinding(rootView);
  }
}
