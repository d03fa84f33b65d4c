/*
 * Abstract data-binding base for an overflow dialog. The layout holds a header with avatar, name
 * and profile image, a banner, a set of numbered option rows, a close button, a footer card and an
 * included caller-information binding. The constructor fills every final view field once from the
 * arguments a subclass passes. The only bindable value, mExpanded, is written by a subclass
 * through setExpanded. Both static inflate methods build the layout without a parent and return
 * the binding cast to this type, so callers must attach getRoot themselves.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;
import com.valsaro.services.nameid.ui.NameIDCardView;
import com.valsaro.services.nameid.ui.banner.NameIDBannerView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class DialogIclOverflowBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final FrameLayout avatarFrame;

    /**
     * A nested binding for the included caller-information layout. Its views are reached through
     * this object, not through fields of this class.
     */
    @NonNull
    public final CallDetailsCallerInformationBinding callerInformation;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final NameIDBannerView bannerView;

    @NonNull
    public final ConstraintLayout bannerLayout;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * The option rows do not all expose the same views. The first has a layout and an icon but no
     * text; the sixth, seventh and fourteenth have a layout and text but no icon; the eleventh has
     * a card in place of text. Code that walks the rows must handle each shape.
     */
    @NonNull
    public final LinearLayout firstOptionLayout;

    @NonNull
    public final ImageView firstOptionIcon;

    @NonNull
    public final LinearLayout secondOptionLayout;

    @NonNull
    public final TextView secondOptionText;

    @NonNull
    public final ImageView secondOptionIcon;

    @NonNull
    public final TextView thirdOptionText;

    @NonNull
    public final LinearLayout thirdOptionLayout;

    @NonNull
    public final ImageView thirdOptionIcon;

    @NonNull
    public final LinearLayout fourthOptionLayout;

    @NonNull
    public final TextView fourthOptionText;

    @NonNull
    public final ImageView fourthOptionIcon;

    @NonNull
    public final ImageView fifthOptionIcon;

    @NonNull
    public final LinearLayout fifthOptionLayout;

    @NonNull
    public final TextView fifthOptionText;

    @NonNull
    public final TextView sixthOptionText;

    @NonNull
    public final LinearLayout sixthOptionLayout;

    @NonNull
    public final LinearLayout seventhOptionLayout;

    @NonNull
    public final TextView seventhOptionText;

    @NonNull
    public final LinearLayout eighthOptionLayout;

    @NonNull
    public final ImageView eighthOptionIcon;

    @NonNull
    public final TextView eighthOptionText;

    @NonNull
    public final ImageView ninthOptionIcon;

    @NonNull
    public final LinearLayout ninthOptionLayout;

    @NonNull
    public final TextView ninthOptionText;

    @NonNull
    public final LinearLayout tenthOptionLayout;

    @NonNull
    public final ImageView tenthOptionIcon;

    @NonNull
    public final TextView tenthOptionText;

    @NonNull
    public final LinearLayout eleventhOptionLayout;

    @NonNull
    public final ImageView eleventhOptionIcon;

    /**
     * This is the only row that holds a card view, and it takes the place of a text field.
     */
    @NonNull
    public final NameIDCardView eleventhOptionCard;

    @NonNull
    public final TextView twelfthOptionText;

    @NonNull
    public final LinearLayout twelfthOptionLayout;

    @NonNull
    public final ImageView twelfthOptionIcon;

    @NonNull
    public final LinearLayout thirteenthOptionLayout;

    @NonNull
    public final TextView thirteenthOptionText;

    @NonNull
    public final ImageView thirteenthOptionIcon;

    @NonNull
    public final LinearLayout fourteenthOptionLayout;

    @NonNull
    public final TextView fourteenthOptionText;

    @NonNull
    public final ConstraintLayout optionsContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final NameIDCardView footerCard;

    @NonNull
    public final View footerDivider;

    /**
     * Bindable and protected, with no getter here. Its value comes only through a subclass's
     * setExpanded and is false until that is first called.
     */
    @Bindable
    protected boolean mExpanded;

    /**
     * Views of the same type, such as secondOptionText and thirdOptionText, are told apart only by
     * their position in this list. A subclass must therefore pass every view in exactly this
     * order.
     */
    protected DialogIclOverflowBinding(Object _bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , TextView nameText
        , FrameLayout avatarFrame
        , CallDetailsCallerInformationBinding callerInformation
        , ConstraintLayout contentLayout
        , ConstraintLayout headerLayout
        , View headerDivider
        , NameIDBannerView bannerView
        , ConstraintLayout bannerLayout
        , CircleImageView profileImage
        , View topDivider
        , View bottomDivider
        , LinearLayout firstOptionLayout
        , ImageView firstOptionIcon
        , LinearLayout secondOptionLayout
        , TextView secondOptionText
        , ImageView secondOptionIcon
        , TextView thirdOptionText
        , LinearLayout thirdOptionLayout
        , ImageView thirdOptionIcon
        , LinearLayout fourthOptionLayout
        , TextView fourthOptionText
        , ImageView fourthOptionIcon
        , ImageView fifthOptionIcon
        , LinearLayout fifthOptionLayout
        , TextView fifthOptionText
        , TextView sixthOptionText
        , LinearLayout sixthOptionLayout
        , LinearLayout seventhOptionLayout
        , TextView seventhOptionText
        , LinearLayout eighthOptionLayout
        , ImageView eighthOptionIcon
        , TextView eighthOptionText
        , ImageView ninthOptionIcon
        , LinearLayout ninthOptionLayout
        , TextView ninthOptionText
        , LinearLayout tenthOptionLayout
        , ImageView tenthOptionIcon
        , TextView tenthOptionText
        , LinearLayout eleventhOptionLayout
        , ImageView eleventhOptionIcon
        , NameIDCardView eleventhOptionCard
        , TextView twelfthOptionText
        , LinearLayout twelfthOptionLayout
        , ImageView twelfthOptionIcon
        , LinearLayout thirteenthOptionLayout
        , TextView thirteenthOptionText
        , ImageView thirteenthOptionIcon
        , LinearLayout fourteenthOptionLayout
        , TextView fourteenthOptionText
        , ConstraintLayout optionsContainer
        , ImageButton closeButton
        , NameIDCardView footerCard
        , View footerDivider
        ) {
        // localFieldCount is handed to ViewDataBinding, which keeps one observer slot for each
        // observed field.
        super(_bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.avatarFrame = avatarFrame;
        this.callerInformation = callerInformation;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.bannerView = bannerView;
        this.bannerLayout = bannerLayout;
        this.profileImage = profileImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.firstOptionLayout = firstOptionLayout;
        this.firstOptionIcon = firstOptionIcon;
        this.secondOptionLayout = secondOptionLayout;
        this.secondOptionText = secondOptionText;
        this.secondOptionIcon = secondOptionIcon;
        this.thirdOptionText = thirdOptionText;
        this.thirdOptionLayout = thirdOptionLayout;
        this.thirdOptionIcon = thirdOptionIcon;
        this.fourthOptionLayout = fourthOptionLayout;
        this.fourthOptionText = fourthOptionText;
        this.fourthOptionIcon = fourthOptionIcon;
        this.fifthOptionIcon = fifthOptionIcon;
        this.fifthOptionLayout = fifthOptionLayout;
        this.fifthOptionText = fifthOptionText;
        this.sixthOptionText = sixthOptionText;
        this.sixthOptionLayout = sixthOptionLayout;
        this.seventhOptionLayout = seventhOptionLayout;
        this.seventhOptionText = seventhOptionText;
        this.eighthOptionLayout = eighthOptionLayout;
        this.eighthOptionIcon = eighthOptionIcon;
        this.eighthOptionText = eighthOptionText;
        this.ninthOptionIcon = ninthOptionIcon;
        this.ninthOptionLayout = ninthOptionLayout;
        this.ninthOptionText = ninthOptionText;
        this.tenthOptionLayout = tenthOptionLayout;
        this.tenthOptionIcon = tenthOptionIcon;
        this.tenthOptionText = tenthOptionText;
        this.eleventhOptionLayout = eleventhOptionLayout;
        this.eleventhOptionIcon = eleventhOptionIcon;
        this.eleventhOptionCard = eleventhOptionCard;
        this.twelfthOptionText = twelfthOptionText;
        this.twelfthOptionLayout = twelfthOptionLayout;
        this.twelfthOptionIcon = twelfthOptionIcon;
        this.thirteenthOptionLayout = thirteenthOptionLayout;
        this.thirteenthOptionText = thirteenthOptionText;
        this.thirteenthOptionIcon = thirteenthOptionIcon;
        this.fourteenthOptionLayout = fourteenthOptionLayout;
        this.fourteenthOptionText = fourteenthOptionText;
        this.optionsContainer = optionsContainer;
        this.closeButton = closeButton;
        this.footerCard = footerCard;
        this.footerDivider = footerDivider;
    }

    /**
     * A subclass implements this and stores the value in mExpanded.
     */
    public abstract void setExpanded(boolean expanded);

    @NonNull
    public static DialogIclOverflowBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component registered with DataBindingUtil, which is null if none has
        // been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogIclOverflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent with attach set to false means the root is added to no view group and
        // takes no layout parameters from a parent. The cast holds because this layout is bound to
        // this class.
        return (DialogIclOverflowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_icl_overflow, null, false, _bindingComponent);
    }

}
