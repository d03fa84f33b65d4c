/*
 * Base binding for the report-confirmation dialog layout. It holds non-null references to the
 * close icon, the title and description text, the done button and the sent banner, plus one
 * bindable close handler. A concrete subclass supplies those views through the constructor and
 * implements the setter that schedules a rebind.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.report.CloseButtonHandler;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.banner.NameIDBannerView;

public abstract class FragmentReportConfirmDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final NameIDButton doneButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final NameIDBannerView sentBanner;

  /**
   * The subclass reads this on every click, so a null value is allowed and then the clicks do
   * nothing.
   */
  @Bindable
  protected CloseButtonHandler closeButtonHandler;

  protected FragmentReportConfirmDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, TextView description, NameIDButton doneButton,
      TextView title, NameIDBannerView sentBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.description = description;
    this.doneButton = doneButton;
    this.title = title;
    this.sentBanner = sentBanner;
  }

  /**
   * Implementations store the handler in closeButtonHandler and request a rebind, and the getter
   * below returns whatever was last stored.
   */
  public abstract void setCloseButtonHandler(@Nullable CloseButtonHandler closeButtonHandler);

  @Nullable
  public CloseButtonHandler getCloseButtonHandler() {
    return closeButtonHandler;
  }
}
