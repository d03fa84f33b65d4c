/*
 * Keeps a root view plus its title TextView and NameIDSwitchNormal. Unlike the other view bindings
 * here, the lookups happen in the private constructor rather than in bind.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDSwitchNormal;

public final class SettingSwitchItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView settingSwitchTitle;

  @NonNull
  public final NameIDSwitchNormal settingSwitch;

  private SettingSwitchItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById gives null for an absent id, and that value is stored as it is.
    this.settingSwitchTitle = rootView.findViewById(R.id.setting_switch_title);
    this.settingSwitch = rootView.findViewById(R.id.setting_switch);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchItemBinding bind(@NonNull View rootView) {
    return new SettingSwitchItemBinding(rootView);
  }
}
