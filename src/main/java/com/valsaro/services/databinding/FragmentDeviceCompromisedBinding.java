/*
 * Declares the data binding type for the device compromised layout, which exposes a single
 * ComposeView. inflate creates the layout without attaching it and returns the binding that
 * DataBindingUtil produces for it.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

/**
 * DataBinding base class for the device compromised fragment layout.
 */
public abstract class FragmentDeviceCompromisedBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  protected FragmentDeviceCompromisedBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final ComposeView composeView) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static FragmentDeviceCompromisedBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates using DataBindingUtil's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceCompromisedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_compromised, null, false, bindingComponent);
  }
}
