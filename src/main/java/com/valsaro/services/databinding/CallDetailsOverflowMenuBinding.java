/*
 * Holds an inflated root view behind the ViewBinding interface, exposing just that root with no
 * child lookups.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallDetailsOverflowMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CallDetailsOverflowMenuBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Stores the view as it is, so any view is accepted and nothing here can fail.
   */
  @NonNull
  public static CallDetailsOverflowMenuBinding bind(@NonNull View rootView) {
    return new CallDetailsOverflowMenuBinding(rootView);
  }
}
