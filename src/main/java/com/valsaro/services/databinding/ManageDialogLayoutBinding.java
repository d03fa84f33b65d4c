/*
 * Wraps an inflated root view as a ViewBinding with no child references. bind keeps the given
 * view, and getRoot returns that same instance.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ManageDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ManageDialogLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageDialogLayoutBinding bind(@NonNull View rootView) {
    return new ManageDialogLayoutBinding(rootView);
  }
}
