/*
 * Connects the permission settings dialog's two buttons to a PermissionViewModel: the first calls
 * openAppSettings and the second calls goToLink. The constructor builds the listeners once with
 * source ids 1 and 2. invalidateAll sets bit 0x2, which makes the first executeBindings attach
 * them. Each click reads mViewModel at that moment and is ignored while it is null, so a model set
 * later needs no reattachment. setViewModel sets only bit 0x1, which executeBindings skips.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.startupflow.permissions.PermissionViewModel;

public class DialogPhoneStatePermissionSettingsBindingImpl extends DialogPhoneStatePermissionSettingsBinding implements com.valsaro.services.generated.callback.OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 8 come from view ids; slot 0 is rootLayout, and slots 1 and 2 are the two
    // buttons, located by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout3, 3);
    sViewsWithIds.put(R.id.phone_state_permission_app_logo, 4);
    sViewsWithIds.put(R.id.phone_state_permission_title, 5);
    sViewsWithIds.put(R.id.permission_desc, 6);
    sViewsWithIds.put(R.id.spacer, 7);
    sViewsWithIds.put(R.id.linearLayout4, 8);
  }

  /**
   * Bit 0x2 requests the listener attachment and bit 0x1 records a new model; -1 at the start
   * keeps hasPendingBindings true until the first pass.
   */
  private long mDirtyFlags = -1L;

  public DialogPhoneStatePermissionSettingsBindingImpl(
    @Nullable DataBindingComponent bindingComponent,
    @NonNull View root
  ) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogPhoneStatePermissionSettingsBindingImpl(
    DataBindingComponent bindingComponent,
    View root,
    Object[] bindings
  ) {
    super(
      bindingComponent,
      root,
      0,
      (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
      (android.widget.LinearLayout) bindings[3],
      (android.widget.LinearLayout) bindings[8],
      (android.widget.TextView) bindings[6],
      (android.widget.ImageView) bindings[4],
      (com.valsaro.services.nameid.ui.NameIDButton) bindings[1],
      (com.valsaro.services.nameid.ui.NameIDTextView) bindings[2],
      (android.widget.TextView) bindings[5],
      (android.widget.Space) bindings[7]
    );
    rootLayout.setTag(null);
    firstButton.setTag(null);
    secondButton.setTag(null);
    setRootTag(root);
    // The ids 1 and 2 tie each wrapper to a case in onClick; swapping them would swap the two
    // buttons' actions.
    firstButtonClickListener = new com.valsaro.services.generated.callback.OnClickListener(this, 1);
    secondButtonClickListener = new com.valsaro.services.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so callers can tell that it was not handled.
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((PermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, so no field change can mark this binding dirty.
    return false;
  }

  @Override
  public void setViewModel(@Nullable PermissionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are copied and cleared under one lock, so a setViewModel call racing this pass
      // is kept for the next pass rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: flags of 2 after invalidateAll give 2 & 0x2 = 2, so the listeners are set. Flags of
    // 1 after setViewModel give 0, and the views are left as they are.
    if ((dirtyFlags & 0x2L) != 0) {
      firstButton.setOnClickListener(firstButtonClickListener);
      secondButton.setOnClickListener(secondButtonClickListener);
    }
  }
  private final android.view.View.OnClickListener firstButtonClickListener;
  private final android.view.View.OnClickListener secondButtonClickListener;
  @Override
  public final void onClick(int sourceId, android.view.View view) {
    boolean viewModelNotNull;
    switch (sourceId) {
      case 1: {
        // viewModel
        PermissionViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.openAppSettings();
        }
        break;
      }
      case 2: {
        // viewModel
        PermissionViewModel viewModel = mViewModel;
        // viewModel != null
        viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
          viewModel.goToLink();
        }
        break;
      }
    }
  }
}
