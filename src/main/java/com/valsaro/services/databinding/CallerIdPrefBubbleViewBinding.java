/*
 * Keeps an inflated root view as a ViewBinding, exposing only the root and no child views.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CallerIdPrefBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CallerIdPrefBubbleViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No lookups or casts happen, so any view is accepted and the call cannot fail.
   */
  @NonNull
  public static CallerIdPrefBubbleViewBinding bind(@NonNull View rootView) {
    return new CallerIdPrefBubbleViewBinding(rootView);
  }
}
