/*
 * Abstract data-binding base for a snackbar layout. It holds final references to the card, its
 * dismiss area, an icon, the message text and a close button, each filled once by the subclass
 * constructor.
 */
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
    public final CardView snackbarCard;

    @NonNull
    public final ConstraintLayout snackbarDismissLayout;

    @NonNull
    public final NameIDImageButton closeButton;

    @NonNull
    public final TextView snackbarMessage;


    /**
     * localFieldCount goes on to ViewDataBinding and must match the number of observed fields the
     * subclass uses. Views are stored in the order given, so a subclass must pass them in exactly
     * this order.
     */
    protected CustomSnackbarRnlContactBinding(Object _bindingComponent, View root, int localFieldCount
        , ImageView callDeletedIcon
        , CardView snackbarCard
        , ConstraintLayout snackbarDismissLayout
        , NameIDImageButton closeButton
        , TextView snackbarMessage
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.callDeletedIcon = callDeletedIcon;
        this.snackbarCard = snackbarCard;
        this.snackbarDismissLayout = snackbarDismissLayout;
        this.closeButton = closeButton;
        this.snackbarMessage = snackbarMessage;
    }

}
