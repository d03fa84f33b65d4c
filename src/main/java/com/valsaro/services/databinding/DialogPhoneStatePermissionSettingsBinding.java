/*
 * Declares the view handles and view-model variable for the phone-state permission settings
 * dialog, and inflates its layout. An implementing subclass finds and casts the views and passes
 * them to the protected constructor, which stores each in a final field; setViewModel is left to
 * that subclass. Both inflate overloads reach inflateInternal with no parent and attachToParent
 * false. The caller therefore receives a detached root and must add it somewhere itself.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.startupflow.permissions.PermissionViewModel;
import com.valsaro.services.nameid.ui.NameIDButton;
import com.valsaro.services.nameid.ui.NameIDTextView;

public abstract class DialogPhoneStatePermissionSettingsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    // variables
    @Bindable
    protected PermissionViewModel mViewModel;

    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView permissionDesc;
    @NonNull
    public final ImageView appLogo;
    @NonNull
    public final NameIDButton firstButton;
    @NonNull
    public final NameIDTextView secondButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final Space spacer;

    /**
     * Stores the views exactly as passed. Argument order must follow the field names: the two
     * LinearLayouts sit next to each other, and swapping them would still compile.
     */
    protected DialogPhoneStatePermissionSettingsBinding(Object _bindingComponent, View _root,
                                                        int _localFieldCount, ConstraintLayout rootLayout, LinearLayout headerLayout, LinearLayout contentLayout, TextView permissionDesc, ImageView appLogo, NameIDButton firstButton, NameIDTextView secondButton, TextView title, Space spacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.permissionDesc = permissionDesc;
        this.appLogo = appLogo;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.title = title;
        this.spacer = spacer;
    }

    public abstract void setViewModel(@Nullable PermissionViewModel viewModel);

    /**
     * This will inflate and bind an instance of the given view to a {@link DialogPhoneStatePermissionSettingsBinding}.
     */
    @NonNull
    public static DialogPhoneStatePermissionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the default DataBindingComponent, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This will inflate and bind an instance of the given view to a {@link DialogPhoneStatePermissionSettingsBinding}.
     */
    @NonNull
    @Deprecated
    public static DialogPhoneStatePermissionSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToParent false, so the layout is inflated detached and gets no
        // parent layout params.
        return inflateInternal(inflater,
                R.layout.dialog_phone_state_permission_settings,
                null,
                false,
                component
        );
    }
}
