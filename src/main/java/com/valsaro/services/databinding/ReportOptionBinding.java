package com.valsaro.services.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.report.ReportViewModel;

public abstract class ReportOptionBinding extends ViewDataBinding  {


    @Bindable
    protected ReportViewModel viewModel;
    @Bindable
    protected String text;
    @Bindable
    protected int position;
    @Bindable
    protected CompoundButton.OnCheckedChangeListener checkedChangeListener;

      protected ReportOptionBinding(Object bindingComponent, View root, int localFieldCount
      ) {
          super(bindingComponent, root, localFieldCount);
        }
    public abstract void setPosition(int position);
    public abstract void setText(@Nullable String text);
    public abstract void setCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener);
    public abstract void setViewModel(@Nullable ReportViewModel viewModel);
}
