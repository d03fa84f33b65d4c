/*
 * Abstract data-binding base with four protected @Bindable values (a ReportViewModel, a String, an
 * int and a checked-change listener) and four abstract setters, leaving storage and change
 * notification to subclasses.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.report.ReportViewModel;

public abstract class ReportOptionBinding extends ViewDataBinding  {


    @Bindable
    protected ReportViewModel mViewModel;
    @Bindable
    protected String mText;
    @Bindable
    protected int mPosition;
    @Bindable
    protected CompoundButton.OnCheckedChangeListener mCheckedChangeListener;

      /**
       * Captures no views; it only forwards localFieldCount to ViewDataBinding.
       */
      protected ReportOptionBinding(Object bindingComponent, View root, int localFieldCount
      ) {
          super(bindingComponent, root, localFieldCount);
        }
    public abstract void setOptionValue(int position);
    public abstract void setOptionText(@Nullable String text);
    public abstract void setCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener);
    public abstract void setReportViewModel(@Nullable ReportViewModel viewModel);
}
