/*
 * Holds the four views of the trial opt-in dialog (two buttons, their container and a message) and
 * inflates that layout. It declares no variables or setters. An implementing class only passes the
 * found views to the protected constructor, and any further setup goes through the public view
 * fields.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDTextView;

public abstract class DialogTrialOptInBinding extends ViewDataBinding {
    // views
    @NonNull
    public final NameIDButton primaryButton;


    @NonNull
    public final NameIDButton secondaryButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final NameIDTextView message;

    /**
     * Assigns the views in argument order; both buttons share the NameIDButton type, so swapping
     * them compiles but mixes up the fields.
     */
    protected DialogTrialOptInBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount, NameIDButton primaryButton, NameIDButton secondaryButton, LinearLayout buttonLayout, NameIDTextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonLayout = buttonLayout;
        this.message = message;
    }

    /**
     * This will inflate and bind an instance of the given view to a {@link DialogTrialOptInBinding}.
     */
    @NonNull
    public static DialogTrialOptInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This will inflate and bind an instance of the given view to a {@link DialogTrialOptInBinding}.
     */
    @NonNull
    @Deprecated
    public static DialogTrialOptInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached: no parent and attachToParent false, so the caller must add the root
        // itself.
        return inflateInternal(inflater,
                R.layout.dialog_trial_opt_in,
                null,
                false,
                component
        );
    }
}
