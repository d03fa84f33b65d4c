/*
 * View binding for main_tab_item that gives typed access to the root LinearLayout and its title
 * TextView. Both inflate overloads end in bind, which checks that the title exists.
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

public final class MainTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainTabItemTitle;

  private MainTabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mainTabItemTitle) {
    this.rootView = rootView;
    this.mainTabItemTitle = mainTabItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind sees the layout's own root.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabItemBinding bind(@NonNull View rootView) {
    // A missing title stops with a NullPointerException that names the missing resource id. A root
    // that is not a LinearLayout fails at the cast.
    int id = R.id.main_tab_item_title;
    TextView mainTabItemTitle = rootView.findViewById(id);
    if (mainTabItemTitle != null) {
      return new MainTabItemBinding((LinearLayout) rootView, mainTabItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
