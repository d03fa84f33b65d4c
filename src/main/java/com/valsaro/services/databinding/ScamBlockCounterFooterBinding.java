/*
 * Keeps the LinearLayout root and the one Button inside it. bind looks the button up by id once,
 * and the binding holds both references from then on.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

/** scam_block_counter_footer: the link to all activity. */
public final class ScamBlockCounterFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button scamCounterShowAllActivity;

  private ScamBlockCounterFooterBinding(@NonNull LinearLayout rootView, @NonNull Button scamCounterShowAllActivity) {
    this.rootView = rootView;
    this.scamCounterShowAllActivity = scamCounterShowAllActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScamBlockCounterFooterBinding bind(@NonNull View rootView) {
    Button scamCounterShowAllActivity = rootView.findViewById(R.id.scam_counter_show_all_activity);
    // The root itself must be a LinearLayout or the cast throws ClassCastException. findViewById
    // returns null when the id is absent, and that value is stored as it is.
    return new ScamBlockCounterFooterBinding((LinearLayout) rootView, scamCounterShowAllActivity);
  }
}
