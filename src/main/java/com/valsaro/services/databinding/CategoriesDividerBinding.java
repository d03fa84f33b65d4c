/*
 * Wraps an inflated root view as a ViewBinding, exposing only that root with no child lookups.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CategoriesDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CategoriesDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view as it is, so any view is accepted and nothing can fail.
   */
  @NonNull
  public static CategoriesDividerBinding bind(@NonNull View rootView) {
    return new CategoriesDividerBinding(rootView);
  }
}
