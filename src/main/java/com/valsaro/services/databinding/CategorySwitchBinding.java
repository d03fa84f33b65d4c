/*
 * Declares the abstract data-binding base for a category switch row, holding five bindable
 * variables and nine views, among them a switch, its container, an icon, title and description
 * text, and layout helpers. Subclasses supply the views through the protected constructor and
 * implement the setters, which decide how each variable reaches the views.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.settings.catMan.CatManSwitchHandler;
import com.valsaro.services.nameid.settings.catMan.CatManViewModel;
import com.valsaro.services.nameid.ui.NameIDSwitchNormal;
import com.valsaro.services.nameid.ui.NameIDTextView;

public abstract class CategorySwitchBinding extends ViewDataBinding {

    @Bindable
    protected CatManViewModel viewModel;
    @Bindable
    protected CatManSwitchHandler switchHandler;
    @Bindable
    protected String title;
    @Bindable
    protected String description;
    @Bindable
    protected int position;

    @NonNull
    public final Barrier barrier;
    @NonNull
    public final NameIDTextView titleView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final RelativeLayout switchRow;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final FrameLayout switchContainer;
    @NonNull
    public final NameIDSwitchNormal switchView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The trailing arguments are stored in order without checks, and _bindingComponent, _root and
     * _localFieldCount go to ViewDataBinding.
     */
    protected CategorySwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, NameIDTextView titleView, ImageView iconImage, RelativeLayout switchRow, Guideline guideline, FrameLayout switchContainer, NameIDSwitchNormal switchView, TextView descriptionText, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.titleView = titleView;
        this.iconImage = iconImage;
        this.switchRow = switchRow;
        this.guideline = guideline;
        this.switchContainer = switchContainer;
        this.switchView = switchView;
        this.descriptionText = descriptionText;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable CatManViewModel viewModel);

    public abstract void setSwitchHandler(@Nullable CatManSwitchHandler switchHandler);

    /**
     * Each setter is abstract, and the String setters accept null, so an implementation has to
     * cope with cleared values.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setIconResId(int iconResId);
}
