/*
 * Declares six child views of the fragment_additional_security_options_page layout: a
 * NameIDTextView, three TextView views, a Button and a divider View. Static inflate methods create
 * the binding through ViewDataBinding.inflateInternal, using the default binding component unless
 * the caller supplies one.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDTextView;

public abstract class FragmentAdditionalSecurityOptionsPageBinding extends ViewDataBinding {
  @NonNull
  public final NameIDTextView findAStore;

  @NonNull
  public final TextView legal;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  /**
   * Stores each view in the field of the same name; a subclass passing two TextView arguments in
   * the wrong order still compiles.
   */
  protected FragmentAdditionalSecurityOptionsPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NameIDTextView findAStore, TextView legal, TextView body, Button button,
      TextView title, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.findAStore = findAStore;
    this.legal = legal;
    this.body = body;
    this.button = button;
    this.title = title;
    this.topDivider = topDivider;
  }

  /**
   * Uses DataBindingUtil's default component, which stays null unless the app has set one.
   */
  @NonNull
  public static FragmentAdditionalSecurityOptionsPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAdditionalSecurityOptionsPageBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false for attaching, so the root comes back detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_additional_security_options_page, null, false, bindingComponent);
  }
}
