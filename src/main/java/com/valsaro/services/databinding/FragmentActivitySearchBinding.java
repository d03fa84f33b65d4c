/*
 * Exposes eleven views of a layout as public final fields: a NameIDSearchBar, a RecyclerView, two
 * NameIDButton views, three NameIDTextView views, an ImageView, a LinearLayout and two plain
 * views. It declares no inflate methods or variables, so instances come only from a subclass
 * constructor.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDTextView;
import com.valsaro.services.nameid.ui.search.NameIDSearchBar;

public abstract class FragmentActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final NameIDButton action;

  @NonNull
  public final NameIDButton addButton;

  @NonNull
  public final NameIDTextView description;

  @NonNull
  public final NameIDTextView descriptionManageAlt;

  @NonNull
  public final LinearLayout displayView;

  @NonNull
  public final View focusThief;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NameIDSearchBar searchBar;

  @NonNull
  public final View shadow;

  @NonNull
  public final NameIDTextView title;

  /**
   * Assigns each view argument to its field in parameter order. A subclass that swaps two
   * arguments of the same type, such as the two buttons or the three text views, still compiles
   * but binds the wrong view.
   */
  protected FragmentActivitySearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NameIDButton action, NameIDButton addButton, NameIDTextView description,
      NameIDTextView descriptionManageAlt, LinearLayout displayView, View focusThief,
      ImageView icon, RecyclerView recyclerView, NameIDSearchBar searchBar, View shadow,
      NameIDTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.addButton = addButton;
    this.description = description;
    this.descriptionManageAlt = descriptionManageAlt;
    this.displayView = displayView;
    this.focusThief = focusThief;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.shadow = shadow;
    this.title = title;
  }
}
