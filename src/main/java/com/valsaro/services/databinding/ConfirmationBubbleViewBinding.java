/*
 * Wraps an already inflated view as a view binding that exposes only that root view and no child
 * views.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ConfirmationBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ConfirmationBubbleViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The view is kept as passed and returned unchanged by getRoot, with no child lookup.
   */
  @NonNull
  public static ConfirmationBubbleViewBinding bind(@NonNull View rootView) {
    return new ConfirmationBubbleViewBinding(rootView);
  }
}
