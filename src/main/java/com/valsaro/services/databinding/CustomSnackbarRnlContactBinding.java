package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.ui.NameIDImageButton;

public abstract class CustomSnackbarRnlContactBinding extends ViewDataBinding {

    @NonNull
    public final ImageView callDeletedIcon;

    @NonNull
    public final CardView rootCard;

    @NonNull
    public final ConstraintLayout clickArea;

    @NonNull
    public final NameIDImageButton closeButton;

    @NonNull
    public final TextView text;


    protected CustomSnackbarRnlContactBinding(Object _bindingComponent, View root, int localFieldCount
        , ImageView callDeletedIcon
        , CardView rootCard
        , ConstraintLayout clickArea
        , NameIDImageButton closeButton
        , TextView text
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.callDeletedIcon = callDeletedIcon;
        this.rootCard = rootCard;
        this.clickArea = clickArea;
        this.closeButton = closeButton;
        this.text = text;
    }

}
