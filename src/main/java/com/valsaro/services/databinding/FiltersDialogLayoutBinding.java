/*
 * Gives a ViewBinding with no child fields. bind stores the supplied root view unchanged, and
 * getRoot returns it, so the binding adds no lookup work.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FiltersDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FiltersDialogLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersDialogLayoutBinding bind(@NonNull View rootView) {
    return new FiltersDialogLayoutBinding(rootView);
  }
}
