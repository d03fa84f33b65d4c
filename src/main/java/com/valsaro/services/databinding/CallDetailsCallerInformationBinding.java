/*
 * Declares the abstract data-binding base for the caller information layout, exposing its views as
 * public final fields that an implementing subclass fills in through the protected constructor. It
 * extends ViewDataBinding, so rebinding, dirty tracking and root tagging come from that class and
 * the subclass.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class CallDetailsCallerInformationBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView verifiedIconImage;
    @NonNull
    public final TextView verifiedLabelText;
    @NonNull
    public final ConstraintLayout verifiedLayout;
    @NonNull
    public final FlexboxLayout flexBoxLayout;
    @NonNull
    public final ImageView recentItemTypeImage;
    @NonNull
    public final TextView recentItemNameText;
    @NonNull
    public final TextView recentItemTimeText;
    @NonNull
    public final TextView recentItemTypeText;

    /**
     * _bindingComponent, _root and _localFieldCount go to ViewDataBinding, where the count sizes
     * observable local field tracking; the remaining arguments are assigned in order to the
     * matching fields and stored without checks.
     */
    protected CallDetailsCallerInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView verifiedIconImage, TextView verifiedLabelText, ConstraintLayout verifiedLayout, FlexboxLayout flexBoxLayout, ImageView recentItemTypeImage, TextView recentItemNameText, TextView recentItemTimeText, TextView recentItemTypeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.verifiedIconImage = verifiedIconImage;
        this.verifiedLabelText = verifiedLabelText;
        this.verifiedLayout = verifiedLayout;
        this.flexBoxLayout = flexBoxLayout;
        this.recentItemTypeImage = recentItemTypeImage;
        this.recentItemNameText = recentItemNameText;
        this.recentItemTimeText = recentItemTimeText;
        this.recentItemTypeText = recentItemTypeText;
    }
}
