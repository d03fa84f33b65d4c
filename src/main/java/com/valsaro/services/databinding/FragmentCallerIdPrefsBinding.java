/*
 * Binds the caller ID preferences layout to four child views: a custom switch, a name label, a
 * loading ProgressBar and a message label. inflate creates the view and optionally attaches it to
 * a parent. bind then wraps the view, and the constructor resolves each child once by id.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDSwitchNormal;

public final class FragmentCallerIdPrefsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NameIDSwitchNormal callerIdPrefsToggle;

  @NonNull
  public final TextView callerIdPrefsName;

  @NonNull
  public final ProgressBar callerIdPrefsLoading;

  @NonNull
  public final TextView callerIdPrefsMessage;

  /**
   * Each child is resolved once, by searching the given root's hierarchy for its id, so later
   * reads of these fields do no further lookup.
   */
  private FragmentCallerIdPrefsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.callerIdPrefsToggle = rootView.findViewById(R.id.caller_id_prefs_toggle);
    this.callerIdPrefsName = rootView.findViewById(R.id.caller_id_prefs_name);
    this.callerIdPrefsLoading = rootView.findViewById(R.id.caller_id_prefs_loading);
    this.callerIdPrefsMessage = rootView.findViewById(R.id.caller_id_prefs_message);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallerIdPrefsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters. Attaching
    // is done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_caller_id_prefs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallerIdPrefsBinding bind(@NonNull View rootView) {
    return new FragmentCallerIdPrefsBinding(rootView);
  }
}
