/*
 * Abstract data binding for the fragment_vbc layout, holding typed references to its barrier,
 * constraint layout, description, divider, toggle switch and toggle label. A subclass supplies the
 * views through the protected constructor. Callers get an instance from the static inflate
 * methods, which resolve the concrete class through DataBindingUtil.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDSwitchNormal;

public abstract class FragmentVbcBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final View horizontalTopDivider;

  @NonNull
  public final NameIDSwitchNormal toggle;

  @NonNull
  public final TextView toggleLabel;

  /**
   * Each field is assigned once here and is final. _localFieldCount tells the base class how many
   * observed fields the subclass tracks.
   */
  protected FragmentVbcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout constraintLayout, TextView description,
      View horizontalTopDivider, NameIDSwitchNormal toggle, TextView toggleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.constraintLayout = constraintLayout;
    this.description = description;
    this.horizontalTopDivider = horizontalTopDivider;
    this.toggle = toggle;
    this.toggleLabel = toggleLabel;
  }

  @NonNull
  public static FragmentVbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVbcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the fragment_vbc layout being bound to a FragmentVbcBinding subclass.
    return (FragmentVbcBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_vbc, root,
      attachToRoot, component);
  }
}
