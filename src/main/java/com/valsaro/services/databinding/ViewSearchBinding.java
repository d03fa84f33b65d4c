/*
 * Base binding that keeps eleven view references of one layout, among them two NameIDButtons and
 * three NameIDTextViews, each set once by the constructor from views the subclass supplies. It
 * declares no variables or bindable fields, so a subclass only maps views and passes a local field
 * count.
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

public abstract class ViewSearchBinding extends ViewDataBinding {
  @NonNull
  public final NameIDButton actionButton;

  @NonNull
  public final NameIDButton addButton;

  @NonNull
  public final NameIDTextView descriptionText;

  @NonNull
  public final NameIDTextView manageDescriptionText;

  @NonNull
  public final LinearLayout displayLayout;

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
   * ViewSearchBindingImpl passes 0 for _localFieldCount, so ViewDataBinding observes nothing. The
   * view arguments must keep this order, which differs from the slot order used to find them: for
   * example, addButton is second here but comes from slot 11.
   */
  protected ViewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NameIDButton actionButton, NameIDButton addButton, NameIDTextView descriptionText,
      NameIDTextView manageDescriptionText, LinearLayout displayLayout, View focusThiefView,
      ImageView iconImage, RecyclerView recyclerView, NameIDSearchBar searchBar, View shadowView,
      NameIDTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.addButton = addButton;
    this.descriptionText = descriptionText;
    this.manageDescriptionText = manageDescriptionText;
    this.displayLayout = displayLayout;
    this.focusThiefView = focusThiefView;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.shadowView = shadowView;
    this.titleText = titleText;
  }
}
