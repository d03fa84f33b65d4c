/*
 * Base binding that keeps nine view references of one layout as public final fields, each set once
 * by the constructor from views the subclass supplies. It declares no variables or bindable
 * fields, so a subclass only has to map the views and pass a local field count.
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

public abstract class RnlSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NameIDButton actionButton;

  @NonNull
  public final NameIDTextView descriptionText;

  @NonNull
  public final LinearLayout displayView;

  @NonNull
  public final View focusThiefView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NameIDSearchBar searchBar;

  @NonNull
  public final View shadowView;

  @NonNull
  public final NameIDTextView titleText;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields;
   * RnlSearchFragmentBindingImpl passes 0 because it observes nothing.
   */
  protected RnlSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NameIDButton actionButton, NameIDTextView descriptionText, LinearLayout displayView,
      View focusThiefView, ImageView iconImage, RecyclerView recyclerView,
      NameIDSearchBar searchBar, View shadowView, NameIDTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The views arrive in parameter order, not in the subclass's slot order, so any change to this
    // parameter list must be matched in the subclass's cast list.
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.displayView = displayView;
    this.focusThiefView = focusThiefView;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.shadowView = shadowView;
    this.titleText = titleText;
  }
}
