/*
 * Abstract data-binding base for the delete-all screen. It holds final references to its toolbar,
 * title, divider, list, confirm button and root layout, each filled once from constructor
 * arguments.
 */
package com.valsaro.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.valsaro.services.nameid.ui.NameIDButton;

public abstract class DeleteAllFragmentBinding extends ViewDataBinding {

    @NonNull
    public final NameIDButton confirmButton;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final Toolbar toolbar;


    /**
     * Views are stored in the order given, so a subclass must pass them in exactly this order.
     * localFieldCount goes to ViewDataBinding, and the subclass passes zero because it observes
     * nothing.
     */
    protected DeleteAllFragmentBinding(Object _bindingComponent, View root, int localFieldCount
        , NameIDButton confirmButton
        , View divider
        , RecyclerView recyclerView
        , ConstraintLayout rootLayout
        , MaterialTextView titleText
        , Toolbar toolbar
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

}
