/*
 * Wraps the notifications layout as a view binding whose three fields are nested bindings: two
 * setting switch rows and a voicemail category block. Each one is looked up by id once, in the
 * constructor. inflate creates the layout, optionally attaches it, and binds it.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SettingSwitchItemBinding notificationsScamBlocked;

  @NonNull
  public final SettingSwitchItemBinding notificationsBlockListBlocked;

  @NonNull
  public final CategoryNotificationLayoutBinding notificationsCategoryVoicemail;

  private FragmentNotificationsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each nested binding is built from the view found under the root with that id.
    this.notificationsScamBlocked = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.notifications_scam_blocked));
    this.notificationsBlockListBlocked = SettingSwitchItemBinding.bind(rootView.findViewById(R.id.notifications_block_list_blocked));
    this.notificationsCategoryVoicemail = CategoryNotificationLayoutBinding.bind(rootView.findViewById(R.id.notifications_category_voicemail));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params. Attaching is then
    // done by hand, so the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    return new FragmentNotificationsBinding(rootView);
  }
}
