/*
 * Gives typed access to the Scam Block fragment's views. bind looks up the status text and the
 * switch by id and wraps the counter section in its own binding, while inflate creates the layout
 * first and then calls bind.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDSwitch;

/** fragment_scam_block: the Scam Block screen's status, its switch and the counter. */
public final class FragmentScamBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scamBlockStatus;

  @NonNull
  public final NameIDSwitch scamBlockToggle;

  @NonNull
  public final FragmentScamBlockCounterBinding scamBlockCounter;

  private FragmentScamBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView scamBlockStatus, @NonNull NameIDSwitch scamBlockToggle, @NonNull FragmentScamBlockCounterBinding scamBlockCounter) {
    this.rootView = rootView;
    this.scamBlockStatus = scamBlockStatus;
    this.scamBlockToggle = scamBlockToggle;
    this.scamBlockCounter = scamBlockCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScamBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root still gets layout params from parent, then adds the
    // view by hand. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scam_block, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentScamBlockBinding bind(@NonNull View rootView) {
    TextView scamBlockStatus = rootView.findViewById(R.id.scam_block_status);
    NameIDSwitch scamBlockToggle = rootView.findViewById(R.id.scam_block_toggle);
    // The counter view found here is handed to the counter binding's bind, which looks up its
    // header and footer in turn.
    FragmentScamBlockCounterBinding scamBlockCounter = FragmentScamBlockCounterBinding.bind(rootView.findViewById(R.id.scam_block_counter));
    // The root is cast to LinearLayout, so bind expects this layout's own root view.
    return new FragmentScamBlockBinding((LinearLayout) rootView, scamBlockStatus, scamBlockToggle, scamBlockCounter);
  }
}
