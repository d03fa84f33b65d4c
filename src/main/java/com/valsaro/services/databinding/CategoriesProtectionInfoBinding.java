/*
 * Declares the abstract binding for the category protection info layout, with a view model and a
 * link handler as bindable variables and its link, summary, title and root views as fields.
 * Subclasses implement the two setters, which decide how new values reach the views.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.settings.catMan.CatManLinkHandler;
import com.valsaro.services.nameid.settings.catMan.CatManViewModel;
import com.valsaro.services.nameid.ui.NameIDTextView;

public abstract class CategoriesProtectionInfoBinding extends ViewDataBinding {

    @Bindable
    protected CatManViewModel viewModel;
    @Bindable
    protected CatManLinkHandler linkHandler;

    @NonNull
    public final NameIDTextView linkText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;

    protected CategoriesProtectionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, NameIDTextView linkText, TextView summaryText, ConstraintLayout rootLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkText = linkText;
        this.summaryText = summaryText;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable CatManViewModel viewModel);

    public abstract void setLinkHandler(@Nullable CatManLinkHandler linkHandler);

}
