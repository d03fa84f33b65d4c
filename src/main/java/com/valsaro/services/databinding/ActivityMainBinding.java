/*
 * Builds a typed holder for the main screen layout: inflate creates the view tree from
 * R.layout.activity_main and hands its root to bind, which finds the banner, fragment container,
 * tab layout and toolbar by id. bind never returns a partial binding, so every public field is
 * non-null once an instance exists. The root is cast to LinearLayout, so the layout's top element
 * has to be one.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.banner.NameIDBannerView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NameIDBannerView mainBanner;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final Toolbar mainToolbar;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull NameIDBannerView mainBanner,
      @NonNull FrameLayout mainFragmentContainer, @NonNull TabLayout mainTabLayout,
      @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.mainBanner = mainBanner;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainTabLayout = mainTabLayout;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned view is the layout's own
    // root rather than the parent; parent still supplies layout params, and the root is added by
    // hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup returns null the error below names that
    // first missing view; for example, a missing toolbar leaves id at R.id.main_toolbar.
    int id = R.id.main_banner;
    NameIDBannerView mainBanner = rootView.findViewById(id);
    if (mainBanner != null) {
      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = rootView.findViewById(id);
      if (mainFragmentContainer != null) {
        id = R.id.main_tab_layout;
        TabLayout mainTabLayout = rootView.findViewById(id);
        if (mainTabLayout != null) {
          id = R.id.main_toolbar;
          Toolbar mainToolbar = rootView.findViewById(id);
          if (mainToolbar != null) {
            return new ActivityMainBinding((LinearLayout) rootView, mainBanner, mainFragmentContainer,
                mainTabLayout, mainToolbar);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
