/*
 * Wraps a root view as a ViewBinding with no child references; bind stores the view, and getRoot
 * returns it unchanged.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextWithSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TextWithSwitchBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextWithSwitchBinding bind(@NonNull View rootView) {
    // No lookup or cast is done, so any view is accepted.
    return new TextWithSwitchBinding(rootView);
  }
}
