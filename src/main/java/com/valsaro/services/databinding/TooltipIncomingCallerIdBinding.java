/*
 * Wraps a root view as a ViewBinding that exposes no child views; bind only stores the view, and
 * getRoot returns that same view.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TooltipIncomingCallerIdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TooltipIncomingCallerIdBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipIncomingCallerIdBinding bind(@NonNull View rootView) {
    // No lookup or cast is done, so any view passed in is accepted.
    return new TooltipIncomingCallerIdBinding(rootView);
  }
}
