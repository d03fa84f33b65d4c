/*
 * Declares the debug screen's binding. It exposes twenty-three public view fields (a root layout,
 * a title, two ComposeViews, two images, fourteen radio buttons, a radio group and two text
 * inputs) plus one bindable boolean. The static inflate methods build a binding by inflating the
 * fragment_debug layout through ViewDataBinding.inflateInternal with no parent. The concrete
 * subclass returned by inflation implements setDebugMode.
 */
package com.valsaro.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.R;

public abstract class FragmentDebugBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView title;

    /**
     * ComposeView hosts Jetpack Compose content inside this view-based layout. The binding only
     * exposes the view, and setting its content is left to the caller.
     */
    @NonNull
    public final ComposeView composeViewTop;

    @NonNull
    public final ComposeView composeViewBottom;

    @NonNull
    public final ImageView imageViewFirst;

    @NonNull
    public final ImageView imageViewSecond;

    /**
     * Fourteen RadioButton fields, first through fourteenth, are each exposed separately alongside
     * radioGroup; the binding itself sets no checked state.
     */
    @NonNull
    public final RadioButton radioButtonFirst;

    @NonNull
    public final RadioButton radioButtonSecond;

    @NonNull
    public final RadioButton radioButtonThird;

    @NonNull
    public final RadioButton radioButtonFourth;

    @NonNull
    public final RadioButton radioButtonFifth;

    @NonNull
    public final RadioButton radioButtonSixth;

    @NonNull
    public final RadioButton radioButtonSeventh;

    @NonNull
    public final RadioButton radioButtonEighth;

    @NonNull
    public final RadioButton radioButtonNinth;

    @NonNull
    public final RadioButton radioButtonTenth;

    @NonNull
    public final RadioButton radioButtonEleventh;

    @NonNull
    public final RadioButton radioButtonTwelfth;

    @NonNull
    public final RadioButton radioButtonThirteenth;

    @NonNull
    public final RadioButton radioButtonFourteenth;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final EditText editTextFirst;

    @NonNull
    public final EditText editTextSecond;

    /**
     * No getter is declared here, so outside code can change this value through setDebugMode but
     * cannot read it back from the binding.
     */
    @Bindable
    protected boolean debugMode;

    /**
     * Every view arrives already resolved and is stored once in a final field; the first three
     * arguments go to ViewDataBinding.
     */
    protected FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rootLayout, TextView title, ComposeView composeViewTop,
            ComposeView composeViewBottom, ImageView imageViewFirst, ImageView imageViewSecond,
            RadioButton radioButtonFirst, RadioButton radioButtonSecond,
            RadioButton radioButtonThird, RadioButton radioButtonFourth,
            RadioButton radioButtonFifth, RadioButton radioButtonSixth,
            RadioButton radioButtonSeventh, RadioButton radioButtonEighth,
            RadioButton radioButtonNinth, RadioButton radioButtonTenth,
            RadioButton radioButtonEleventh, RadioButton radioButtonTwelfth,
            RadioButton radioButtonThirteenth, RadioButton radioButtonFourteenth,
            RadioGroup radioGroup, EditText editTextFirst, EditText editTextSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.title = title;
        this.composeViewTop = composeViewTop;
        this.composeViewBottom = composeViewBottom;
        this.imageViewFirst = imageViewFirst;
        this.imageViewSecond = imageViewSecond;
        this.radioButtonFirst = radioButtonFirst;
        this.radioButtonSecond = radioButtonSecond;
        this.radioButtonThird = radioButtonThird;
        this.radioButtonFourth = radioButtonFourth;
        this.radioButtonFifth = radioButtonFifth;
        this.radioButtonSixth = radioButtonSixth;
        this.radioButtonSeventh = radioButtonSeventh;
        this.radioButtonEighth = radioButtonEighth;
        this.radioButtonNinth = radioButtonNinth;
        this.radioButtonTenth = radioButtonTenth;
        this.radioButtonEleventh = radioButtonEleventh;
        this.radioButtonTwelfth = radioButtonTwelfth;
        this.radioButtonThirteenth = radioButtonThirteenth;
        this.radioButtonFourteenth = radioButtonFourteenth;
        this.radioGroup = radioGroup;
        this.editTextFirst = editTextFirst;
        this.editTextSecond = editTextSecond;
    }

    public abstract void setDebugMode(boolean debugMode);

    /**
     * Uses DataBindingUtil's default component, so callers without a custom component can inflate
     * without touching the deprecated overload.
     */
    @NonNull
    public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attach set to false, so the returned root gets no layout
     * parameters from a container and must be added by the caller. The cast relies on the layout
     * producing a FragmentDebugBinding subclass.
     */
    @Deprecated
    @NonNull
    public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (FragmentDebugBinding) inflateInternal(inflater, R.layout.fragment_debug, null, false, component);
    }

}
