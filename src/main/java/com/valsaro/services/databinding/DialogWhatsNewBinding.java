/*
 * Wraps an already inflated root view as a ViewBinding that exposes no child views; bind stores
 * the given view, and getRoot returns that same instance.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWhatsNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DialogWhatsNewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatsNewBinding bind(@NonNull View rootView) {
    return new DialogWhatsNewBinding(rootView);
  }
}
