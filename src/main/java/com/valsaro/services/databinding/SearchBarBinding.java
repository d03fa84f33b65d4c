/*
 * Wraps a root view as a ViewBinding without child references; bind stores the view unchanged, and
 * getRoot hands it back.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SearchBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // No lookup or cast is done, so any view is accepted.
    return new SearchBarBinding(rootView);
  }
}
