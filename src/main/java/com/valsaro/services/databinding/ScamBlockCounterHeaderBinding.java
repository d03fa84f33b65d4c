/*
 * Keeps the LinearLayout root and the two TextViews inside it. bind looks both up by id once, and
 * the binding exposes them as public final fields.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

/** scam_block_counter_header: the count and what it counts. */
public final class ScamBlockCounterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scamCounterCount;

  @NonNull
  public final TextView scamCounterLabel;

  private ScamBlockCounterHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView scamCounterCount, @NonNull TextView scamCounterLabel) {
    this.rootView = rootView;
    this.scamCounterCount = scamCounterCount;
    this.scamCounterLabel = scamCounterLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScamBlockCounterHeaderBinding bind(@NonNull View rootView) {
    // Both views are looked up by id within the root's tree at bind time; views added later are
    // not picked up.
    TextView scamCounterCount = rootView.findViewById(R.id.scam_counter_count);
    TextView scamCounterLabel = rootView.findViewById(R.id.scam_counter_label);
    // The root itself must be a LinearLayout or the cast throws ClassCastException.
    return new ScamBlockCounterHeaderBinding((LinearLayout) rootView, scamCounterCount, scamCounterLabel);
  }
}
