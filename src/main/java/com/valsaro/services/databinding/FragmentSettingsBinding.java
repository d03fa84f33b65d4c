/*
 * Declares the settings screen's view references and two bindable variables for a subclass to fill
 * and bind. The subclass passes every view to the protected constructor, which hands the root and
 * the observable slot count to ViewDataBinding. It then stores each view in its public final
 * field. The list entries arrive as six SettingsListItemBinding objects for included layouts, not
 * as plain views. setViewModel and setBladeClickListener are abstract, so the subclass decides how
 * the two protected variables are set and how the views react.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.settings.SettingsBladeClickListener;
import com.valsaro.services.nameid.settings.SettingsViewModel;
import com.valsaro.services.nameid.ui.NameIDButton;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView subHeaderText;

    @NonNull
    public final TextView footnoteText;
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final ImageView primaryIcon;

    @NonNull
    public final ImageView secondaryIcon;

    @Bindable
    protected SettingsViewModel mViewModel;

    @NonNull
    public final NameIDButton buttonOne;

    @NonNull
    public final NameIDButton buttonTwo;

    @NonNull
    public final NameIDButton buttonThree;


    @NonNull
    public final NameIDButton buttonFour;

    @NonNull
    public final NameIDButton buttonFive;

    @NonNull
    public final NameIDButton buttonSix;

    @NonNull
    public final NameIDButton buttonSeven;

    @NonNull
    public final LinearLayout buttonContainer;


    @NonNull
    public final NameIDButton buttonEight;

    @NonNull
    public final NameIDButton buttonNine;

    @NonNull
    public final NameIDButton buttonTen;

    @NonNull
    public final NameIDButton buttonEleven;

    /**
     * Separators are held as plain View references with no narrower type.
     */
    @NonNull
    public final View separatorFive;


    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final View separatorFour;

    @NonNull
    public final LinearLayout sectionFive;

    @NonNull
    public final View separatorThree;

    @NonNull
    public final LinearLayout sectionFour;

    @NonNull
    public final View separatorSix;

    @NonNull
    public final View separatorSeven;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final View separatorTwo;

    /**
     * The six list items are bindings of included layouts, so their inner views are reached
     * through these objects, not through fields here.
     */
    @NonNull
    public final SettingsListItemBinding listItemFive;

    @NonNull
    public final SettingsListItemBinding listItemFour;

    @NonNull
    public final SettingsListItemBinding listItemOne;

    @NonNull
    public final SettingsListItemBinding listItemSix;

    @NonNull
    public final SettingsListItemBinding listItemThree;

    @NonNull
    public final SettingsListItemBinding listItemTwo;

    /**
     * Held as RelativeLayout, unlike the sections and button container, which are LinearLayouts.
     */
    @NonNull
    public final RelativeLayout relativeContainer;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final View separatorOne;


    /**
     * Click listener for the settings entries, also exposed as a bindable property. It is null
     * until a subclass assigns it.
     */
    @Bindable
    protected SettingsBladeClickListener mBladeClickListener;

    /**
     * Parameters follow the order listed here, not the order the fields are declared in. A
     * subclass must pass them in exactly this order: swapping two of the same type, such as two
     * NameIDButtons or two SettingsListItemBindings, still compiles but stores the wrong view in
     * each field.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView headerText, NameIDButton buttonOne, NameIDButton buttonTwo,
                                      NameIDButton buttonThree, NameIDButton buttonFour, NameIDButton buttonFive,
                                      NameIDButton buttonSix, NameIDButton buttonSeven, LinearLayout buttonContainer,
                                      NameIDButton buttonEight, NameIDButton buttonNine, TextView subHeaderText,
                                      SettingsListItemBinding listItemOne, SettingsListItemBinding listItemTwo,
                                      SettingsListItemBinding listItemThree, SettingsListItemBinding listItemFour,
                                      SettingsListItemBinding listItemFive, SettingsListItemBinding listItemSix,
                                      NameIDButton buttonTen, TextView footerText, View separatorOne,
                                      View separatorTwo, View separatorThree, View separatorFour,
                                      View separatorFive, View separatorSix, View separatorSeven,
                                      LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree,
                                      LinearLayout sectionFour, TextView captionText, LinearLayout sectionFive,
                                      ScrollView scrollContainer, NameIDButton buttonEleven,
                                      TextView descriptionText, RelativeLayout relativeContainer,
                                      TextView versionText, ImageView primaryIcon, ImageView secondaryIcon,
                                      TextView footnoteText) {
        // _localFieldCount sizes the table of observable slots that a subclass can register
        // through ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.buttonContainer = buttonContainer;
        this.buttonEight = buttonEight;
        this.buttonNine = buttonNine;
        this.subHeaderText = subHeaderText;
        this.listItemOne = listItemOne;
        this.listItemTwo = listItemTwo;
        this.listItemThree = listItemThree;
        this.listItemFour = listItemFour;
        this.listItemFive = listItemFive;
        this.listItemSix = listItemSix;
        this.buttonTen = buttonTen;
        this.footerText = footerText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
        this.separatorSeven = separatorSeven;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.captionText = captionText;
        this.sectionFive = sectionFive;
        this.scrollContainer = scrollContainer;
        this.buttonEleven = buttonEleven;
        this.descriptionText = descriptionText;
        this.relativeContainer = relativeContainer;
        this.versionText = versionText;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.footnoteText = footnoteText;
    }

    /**
     * The parameter is marked nullable, so an implementation must accept null, and the layout's
     * expressions must cope with a missing model.
     */
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    /**
     * Also marked nullable; with a null listener, clicks on the settings entries have no listener
     * to call.
     */
    public abstract void setBladeClickListener(@Nullable SettingsBladeClickListener settingsBladeClickListener);

}
