/*
 * Abstract data binding holding typed references to a search screen's description text, display
 * container, focus thief view, recycler list, search bar and shadow. A subclass sets them once
 * through the constructor.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.services.nameid.ui.NameIDTextView;
import com.valsaro.services.nameid.ui.search.NameIDSearchBar;

public abstract class ManageSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NameIDTextView descriptionText;

  @NonNull
  public final LinearLayout displayView;

  @NonNull
  public final View focusThief;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NameIDSearchBar searchBar;

  @NonNull
  public final View shadow;

  /**
   * Views are assigned by argument position. _localFieldCount goes to the base class as the number
   * of observed fields the subclass tracks.
   */
  protected ManageSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NameIDTextView descriptionText, LinearLayout displayView, View focusThief,
      RecyclerView recyclerView, NameIDSearchBar searchBar, View shadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.displayView = displayView;
    this.focusThief = focusThief;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.shadow = shadow;
  }
}
