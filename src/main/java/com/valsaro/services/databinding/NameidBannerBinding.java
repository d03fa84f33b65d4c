/*
 * View binding for a LinearLayout root holding a text view, a retry Button and a dismiss
 * ImageButton. inflate builds the view tree and optionally adds it to a parent. bind then looks up
 * the three children by id and wraps them together with the root.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsaro.services.R;

public final class NameidBannerBinding implements ViewBinding  {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView bannerText;

    @NonNull
    public final Button bannerRetryButton;

    @NonNull
    public final ImageButton bannerDismissButton;

    private NameidBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView bannerText,
            @NonNull Button bannerRetryButton, @NonNull ImageButton bannerDismissButton) {
        this.rootView = rootView;
        this.bannerText = bannerText;
        this.bannerRetryButton = bannerRetryButton;
        this.bannerDismissButton = bannerDismissButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NameidBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so a non-null parent only supplies layout params; the view
        // is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.nameid_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameidBannerBinding bind(@NonNull View rootView) {
        // Casts the root to LinearLayout and resolves each child with findViewById, in constructor
        // order.
        return new NameidBannerBinding((LinearLayout) rootView, rootView.findViewById(R.id.banner_text),
                rootView.findViewById(R.id.banner_retry_button), rootView.findViewById(R.id.banner_dismiss_button));
    }
}
