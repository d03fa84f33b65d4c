/*
 * Holds fourteen views of a list layout and a bindable ActivityFilterViewModel. The views include
 * two SwipeRefreshLayout views, a RecyclerView, header layouts and an empty-state image and text.
 * A subclass supplies the views to the protected constructor and implements setViewModel.
 * getViewModel returns whatever that setter last stored, or null before any call.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valsaro.services.nameid.activity.ActivityFilterViewModel;
import com.valsaro.services.nameid.ui.NameIDTextView;
import com.valsaro.services.nameid.ui.ToolTipView;

public abstract class FragmentActivityFilterBinding extends ViewDataBinding {
  @Bindable
  protected ActivityFilterViewModel mViewModel;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final View extraSpace2;

  @NonNull
  public final View filterHeaderBorder;

  @NonNull
  public final NameIDTextView filterTypeHeader;

  @NonNull
  public final ToolTipView filterTypeHeaderIcon;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshEmpty;

  @NonNull
  public final ConstraintLayout activityFilterContainer;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LinearLayout noItemsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView noItemsText;

  /**
   * Stores each argument once in a final field. The caller decides which mapped view fills each
   * parameter, so this parameter order is the order every subclass must follow.
   */
  protected FragmentActivityFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyListImage, View extraSpace, View extraSpace2,
      View filterHeaderBorder, NameIDTextView filterTypeHeader, ToolTipView filterTypeHeaderIcon,
      LinearLayout header, SwipeRefreshLayout pullToRefresh, SwipeRefreshLayout pullToRefreshEmpty,
      ConstraintLayout activityFilterContainer, ConstraintLayout layoutHeader, LinearLayout noItemsContainer,
      RecyclerView recyclerView, TextView noItemsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListImage = emptyListImage;
    this.extraSpace = extraSpace;
    this.extraSpace2 = extraSpace2;
    this.filterHeaderBorder = filterHeaderBorder;
    this.filterTypeHeader = filterTypeHeader;
    this.filterTypeHeaderIcon = filterTypeHeaderIcon;
    this.header = header;
    this.pullToRefresh = pullToRefresh;
    this.pullToRefreshEmpty = pullToRefreshEmpty;
    this.activityFilterContainer = activityFilterContainer;
    this.layoutHeader = layoutHeader;
    this.noItemsContainer = noItemsContainer;
    this.recyclerView = recyclerView;
    this.noItemsText = noItemsText;
  }

  /**
   * Abstract so each concrete binding decides how setting the model affects its own dirty flags.
   */
  public abstract void setViewModel(@Nullable ActivityFilterViewModel viewModel);

  /**
   * Null until a model has been set.
   */
  @Nullable
  public ActivityFilterViewModel getViewModel() {
    return mViewModel;
  }
}
