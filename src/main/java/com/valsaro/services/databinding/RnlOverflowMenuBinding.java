/*
 * Wraps a root view as a ViewBinding with no child references; bind only stores the view, and
 * getRoot returns it.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RnlOverflowMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RnlOverflowMenuBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RnlOverflowMenuBinding bind(@NonNull View rootView) {
    // No lookup or cast is done, so any view is accepted.
    return new RnlOverflowMenuBinding(rootView);
  }
}
