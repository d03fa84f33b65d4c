/*
 * Wraps an inflated root view as a ViewBinding with no child references, returning it from
 * getRoot.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HorizontalRuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HorizontalRuleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalRuleBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException naming rootView rather than building a binding around
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HorizontalRuleBinding(rootView);
  }
}
