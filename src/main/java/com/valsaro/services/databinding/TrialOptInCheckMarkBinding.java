/*
 * Wraps a root view as a ViewBinding with no child references; bind checks the view and stores it,
 * and getRoot returns it.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TrialOptInCheckMarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TrialOptInCheckMarkBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialOptInCheckMarkBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // binding is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TrialOptInCheckMarkBinding(rootView);
  }
}
