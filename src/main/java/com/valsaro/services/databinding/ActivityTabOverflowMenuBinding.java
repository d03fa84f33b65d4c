/*
 * Binds the tab overflow menu layout, a FrameLayout root holding an image button and a badge view;
 * inflate builds it from R.layout.activity_tab_overflow_menu with no parent.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

public final class ActivityTabOverflowMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton activityTabOverflowButton;

  @NonNull
  public final View activityTabOverflowBadge;

  private ActivityTabOverflowMenuBinding(@NonNull FrameLayout rootView, @NonNull ImageButton activityTabOverflowButton,
      @NonNull View activityTabOverflowBadge) {
    this.rootView = rootView;
    this.activityTabOverflowButton = activityTabOverflowButton;
    this.activityTabOverflowBadge = activityTabOverflowBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabOverflowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root gets no parent layout params and is not attached anywhere.
    return bind(inflater.inflate(R.layout.activity_tab_overflow_menu, null, false));
  }

  @NonNull
  public static ActivityTabOverflowMenuBinding bind(@NonNull View rootView) {
    // Looks up both children by id and passes the results straight to the constructor; the root
    // must be a FrameLayout or the cast throws.
    return new ActivityTabOverflowMenuBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.activity_tab_overflow_button), rootView.findViewById(R.id.activity_tab_overflow_badge));
  }
}
