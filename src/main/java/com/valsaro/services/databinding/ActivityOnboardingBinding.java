/*
 * Builds a binding for the onboarding layout whose root is a ConstraintLayout; inflate creates the
 * view tree and bind wraps it without any child lookups.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

public final class ActivityOnboardingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout layout;

    private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout) {
        this.rootLayout = rootView;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so inflate returns the layout root; when attachToParent is
        // true the root is added to parent afterwards.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        // Fails early with a named NullPointerException before the cast; a root of any other type
        // fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // layout and the root are the same object, so getRoot() and layout refer to one view.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        return new ActivityOnboardingBinding((ConstraintLayout) rootView, layout);
    }
}
