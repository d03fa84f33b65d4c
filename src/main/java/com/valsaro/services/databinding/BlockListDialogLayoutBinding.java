/*
 * Presents an inflated root view as a ViewBinding, exposing only that root and no child views.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BlockListDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BlockListDialogLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view without lookups, so any view is accepted and the call cannot fail.
   */
  @NonNull
  public static BlockListDialogLayoutBinding bind(@NonNull View rootView) {
    return new BlockListDialogLayoutBinding(rootView);
  }
}
