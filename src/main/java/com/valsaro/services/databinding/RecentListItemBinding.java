/*
 * Abstract data-binding base for a list item that exposes thirty-four references plus a bindable
 * expanded flag. Thirty-three of the references are views and one is the binding of an included
 * layout. A subclass passes every reference once through the protected constructor; the public
 * fields are final and never reassigned. The inflate factories always inflate
 * R.layout.recent_list_item with no parent and without attaching, returning the binding the data
 * binding library creates for that layout, cast to this type. setExpanded is left abstract so the
 * subclass decides how the flag is stored.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDCardView;

public abstract class RecentListItemBinding extends ViewDataBinding  {

    @NonNull
    public final android.widget.ImageView checkmark;
    @NonNull
    public final android.widget.ImageView checkmarkOverlay;
    @NonNull
    public final android.widget.ImageView initialsBackground;
    @NonNull
    public final android.widget.TextView initialsText;
    @NonNull
    public final android.widget.FrameLayout reportedFlagContainer;
    /**
     * Binding object of an included layout, not a view; the Impl registers it as a contained
     * binding and forwards invalidation, pending checks and executeBindings to it.
     */
    @NonNull
    public final CallDetailsCallerInformationBinding callDetailsCallerInformation;
    @NonNull
    public final android.widget.FrameLayout checkmarkOverlayFrame;
    /**
     * Two tray layouts are kept side by side; nothing in this class chooses between them, so
     * showing one or the other is left to callers.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout expandedTrayBasic;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout expandedTrayPremium;
    @NonNull
    public final View expandedTraySeparator;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView icon;
    @NonNull
    public final View loadedIndicator;
    @NonNull
    public final LinearLayout allowButtonBasic;
    @NonNull
    public final android.widget.ImageView allowIconBasic;
    @NonNull
    public final android.widget.TextView allowTitleBasic;
    @NonNull
    public final LinearLayout blockButtonPremium;
    @NonNull
    public final android.widget.ImageView blockIconPremium;
    @NonNull
    public final android.widget.TextView blockTitlePremium;
    @NonNull
    public final LinearLayout deleteButtonBasic;
    @NonNull
    public final LinearLayout deleteButtonPremium;
    @NonNull
    public final LinearLayout detailButtonBasic;
    @NonNull
    public final android.widget.ImageView detailIconBasic;
    @NonNull
    public final android.widget.TextView detailTitleBasic;
    @NonNull
    public final LinearLayout lookupButtonPremium;
    @NonNull
    public final android.widget.ImageView lookupIconPremium;
    @NonNull
    public final android.widget.TextView lookupTitlePremium;
    @NonNull
    public final LinearLayout overflowButton;
    @NonNull
    public final android.widget.ImageView overflowIcon;
    @NonNull
    public final android.widget.TextView overflowText;
    @NonNull
    public final LinearLayout reportButtonBasic;
    /**
     * contentLayout is slot 1 in the Impl and is the view that hosts the included
     * caller-information layout; rootCard below is the root, slot 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.ImageButton moreButton;
    @NonNull
    public final NameIDCardView rootCard;
    @NonNull
    public final View whiteOverlay;
    @Bindable
    protected boolean expanded;

    /**
     * localFieldCount is forwarded to ViewDataBinding; the Impl passes 1 because it observes the
     * included binding as local field 0.
     */
    protected RecentListItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView checkmark
        , android.widget.ImageView checkmarkOverlay
        , android.widget.ImageView initialsBackground
        , android.widget.TextView initialsText
        , android.widget.FrameLayout reportedFlagContainer
        , CallDetailsCallerInformationBinding callDetailsCallerInformation
        , android.widget.FrameLayout checkmarkOverlayFrame
        , androidx.constraintlayout.widget.ConstraintLayout expandedTrayBasic
        , androidx.constraintlayout.widget.ConstraintLayout expandedTrayPremium
        , View expandedTraySeparator
        , de.hdodenhof.circleimageview.CircleImageView icon
        , View loadedIndicator
        , LinearLayout allowButtonBasic
        , android.widget.ImageView allowIconBasic
        , android.widget.TextView allowTitleBasic
        , LinearLayout blockButtonPremium
        , android.widget.ImageView blockIconPremium
        , android.widget.TextView blockTitlePremium
        , LinearLayout deleteButtonBasic
        , LinearLayout deleteButtonPremium
        , LinearLayout detailButtonBasic
        , android.widget.ImageView detailIconBasic
        , android.widget.TextView detailTitleBasic
        , LinearLayout lookupButtonPremium
        , android.widget.ImageView lookupIconPremium
        , android.widget.TextView lookupTitlePremium
        , LinearLayout overflowButton
        , android.widget.ImageView overflowIcon
        , android.widget.TextView overflowText
        , LinearLayout reportButtonBasic
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.ImageButton moreButton
        , NameIDCardView rootCard
        , View whiteOverlay
        ) {
        // Each reference is stored once as given, in parameter order, which differs from the
        // Impl's slot order; for example checkmark comes first but is slot 9.
        super(bindingComponent, root, localFieldCount);
        this.checkmark = checkmark;
        this.checkmarkOverlay = checkmarkOverlay;
        this.initialsBackground = initialsBackground;
        this.initialsText = initialsText;
        this.reportedFlagContainer = reportedFlagContainer;
        this.callDetailsCallerInformation = callDetailsCallerInformation;
        this.checkmarkOverlayFrame = checkmarkOverlayFrame;
        this.expandedTrayBasic = expandedTrayBasic;
        this.expandedTrayPremium = expandedTrayPremium;
        this.expandedTraySeparator = expandedTraySeparator;
        this.icon = icon;
        this.loadedIndicator = loadedIndicator;
        this.allowButtonBasic = allowButtonBasic;
        this.allowIconBasic = allowIconBasic;
        this.allowTitleBasic = allowTitleBasic;
        this.blockButtonPremium = blockButtonPremium;
        this.blockIconPremium = blockIconPremium;
        this.blockTitlePremium = blockTitlePremium;
        this.deleteButtonBasic = deleteButtonBasic;
        this.deleteButtonPremium = deleteButtonPremium;
        this.detailButtonBasic = detailButtonBasic;
        this.detailIconBasic = detailIconBasic;
        this.detailTitleBasic = detailTitleBasic;
        this.lookupButtonPremium = lookupButtonPremium;
        this.lookupIconPremium = lookupIconPremium;
        this.lookupTitlePremium = lookupTitlePremium;
        this.overflowButton = overflowButton;
        this.overflowIcon = overflowIcon;
        this.overflowText = overflowText;
        this.reportButtonBasic = reportButtonBasic;
        this.contentLayout = contentLayout;
        this.moreButton = moreButton;
        this.rootCard = rootCard;
        this.whiteOverlay = whiteOverlay;
    }

    /**
     * Abstract so each subclass decides how the value reaches the expanded field.
     */
    public abstract void setExpanded(boolean expanded);

    @NonNull
    public static RecentListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component registered with DataBindingUtil, then takes the same path as
        // the two-argument overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
                                                  @Deprecated
    @NonNull
    public static RecentListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // Passes a null parent and attachToRoot false, so the returned root is detached and, as
        // LayoutInflater works, gets no layout params from a parent; the caller must add it to a
        // container itself.
        return (RecentListItemBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, R.layout.recent_list_item, null, false, component);
    }

}
