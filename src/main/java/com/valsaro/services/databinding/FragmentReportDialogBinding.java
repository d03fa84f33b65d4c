/*
 * Base binding for the report dialog. It holds the toolbar, the checkbox, the close icon, the
 * description and title, the submit button and the scroll view, plus four bindable values: the
 * report view model, a submit handler, a close handler and a checked-change listener. A concrete
 * subclass passes the views in and implements each setter, and each getter returns the last value
 * stored.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.report.CloseButtonHandler;
import com.valsaro.services.nameid.report.ReportSubmitHandler;
import com.valsaro.services.nameid.report.ReportViewModel;
import com.valsaro.services.nameid.ui.NameIDButton;

public abstract class FragmentReportDialogBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CheckBox reportCheckBox;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final NameIDButton submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The subclass observes this model's answer LiveData to enable or disable the submit button, and
   * hands the model on to each option row.
   */
  @Bindable
  protected ReportViewModel reportViewModel;

  /**
   * Read at click time by the subclass, so a null handler makes a submit click a no-op.
   */
  @Bindable
  protected ReportSubmitHandler submitHandler;

  /**
   * Read at click time by the subclass, so a null handler makes a close click a no-op.
   */
  @Bindable
  protected CloseButtonHandler closeButtonHandler;

  /**
   * The subclass forwards this to each included option row instead of attaching it to a view here.
   */
  @Bindable
  protected CompoundButton.OnCheckedChangeListener checkedChangeListener;

  /**
   * The checkBox parameter ends up in reportCheckBox, and every view argument is expected to be
   * non-null.
   */
  protected FragmentReportDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, CheckBox checkBox, ImageView closeButton, TextView description,
      NameIDButton submitButton, TextView title, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.reportCheckBox = checkBox;
    this.closeButton = closeButton;
    this.description = description;
    this.submitButton = submitButton;
    this.title = title;
    this.scrollView = scrollView;
  }

  public abstract void setCloseButtonHandler(@Nullable CloseButtonHandler closeButtonHandler);

  @Nullable
  public CloseButtonHandler getCloseButtonHandler() {
    return closeButtonHandler;
  }

  public abstract void setCheckedChangeListener(
      @Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener);

  @Nullable
  public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
    return checkedChangeListener;
  }

  public abstract void setSubmitHandler(@Nullable ReportSubmitHandler submitHandler);

  @Nullable
  public ReportSubmitHandler getSubmitHandler() {
    return submitHandler;
  }

  /**
   * In the subclass, a new model also changes which answer LiveData is observed on the next
   * rebind.
   */
  public abstract void setReportViewModel(@Nullable ReportViewModel reportViewModel);

  @Nullable
  public ReportViewModel getReportViewModel() {
    return reportViewModel;
  }
}
