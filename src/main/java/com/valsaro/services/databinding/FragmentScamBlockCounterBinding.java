/*
 * Wraps the counter section's root and exposes its header and footer as nested bindings. Each
 * nested binding is built by its own bind on the view found by id.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

/** fragment_scam_block_counter: the scam calls of the last 30 days, header and footer. */
public final class FragmentScamBlockCounterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScamBlockCounterHeaderBinding counterHeader;

  @NonNull
  public final ScamBlockCounterFooterBinding counterFooter;

  private FragmentScamBlockCounterBinding(@NonNull LinearLayout rootView, @NonNull ScamBlockCounterHeaderBinding counterHeader, @NonNull ScamBlockCounterFooterBinding counterFooter) {
    this.rootView = rootView;
    this.counterHeader = counterHeader;
    this.counterFooter = counterFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScamBlockCounterBinding bind(@NonNull View rootView) {
    // Lookups search only under rootView, so bind needs the counter section's root, which is what
    // FragmentScamBlockBinding.bind passes in.
    ScamBlockCounterHeaderBinding counterHeader = ScamBlockCounterHeaderBinding.bind(rootView.findViewById(R.id.counter_header));
    ScamBlockCounterFooterBinding counterFooter = ScamBlockCounterFooterBinding.bind(rootView.findViewById(R.id.counter_footer));
    // The cast requires the counter section's root to be a LinearLayout.
    return new FragmentScamBlockCounterBinding((LinearLayout) rootView, counterHeader, counterFooter);
  }
}
