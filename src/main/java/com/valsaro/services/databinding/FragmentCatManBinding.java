/*
 * Declares the category management screen's binding as an abstract ViewDataBinding. It holds a
 * scroll view, a container, one protection-info include and seven category switch includes, each
 * exposed as its own nested binding. Three bindable variables (view model, link handler and switch
 * handler) live in protected fields that the subclass's setters write and the getters here read
 * back. The subclass also forwards these variables into the included bindings.
 */
package com.valsaro.services.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.services.nameid.settings.catMan.CatManLinkHandler;
import com.valsaro.services.nameid.settings.catMan.CatManSwitchHandler;
import com.valsaro.services.nameid.settings.catMan.CatManViewModel;

public abstract class FragmentCatManBinding extends ViewDataBinding {
    @NonNull
    public final CategoriesProtectionInfoBinding categoriesProtectionInfo;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ScrollView scrollView;

    /**
     * All seven category switches share the CategorySwitchBinding type, so the category a field
     * stands for is fixed only by the included slot the subclass passes in.
     */
    @NonNull
    public final CategorySwitchBinding categorySwitchCharity;

    @NonNull
    public final CategorySwitchBinding categorySwitchNuisance;

    @NonNull
    public final CategorySwitchBinding categorySwitchPolitical;

    @NonNull
    public final CategorySwitchBinding categorySwitchPrison;

    @NonNull
    public final CategorySwitchBinding categorySwitchPrivate;

    @NonNull
    public final CategorySwitchBinding categorySwitchSurvey;

    @NonNull
    public final CategorySwitchBinding categorySwitchTelemarketing;

    /**
     * Only the subclass's setter updates this field and schedules a rebind; writing the field
     * directly would skip the dirty flag.
     */
    @Bindable
    protected CatManViewModel mViewModel;

    @Bindable
    protected CatManLinkHandler mLinkHandler;

    @Bindable
    protected CatManSwitchHandler mSwitchHandler;

    protected FragmentCatManBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CategoriesProtectionInfoBinding categoriesProtectionInfo, LinearLayout container,
            ScrollView scrollView, CategorySwitchBinding categorySwitchCharity,
            CategorySwitchBinding categorySwitchNuisance,
            CategorySwitchBinding categorySwitchPolitical,
            CategorySwitchBinding categorySwitchPrison,
            CategorySwitchBinding categorySwitchPrivate,
            CategorySwitchBinding categorySwitchSurvey,
            CategorySwitchBinding categorySwitchTelemarketing) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoriesProtectionInfo = categoriesProtectionInfo;
        this.container = container;
        this.scrollView = scrollView;
        this.categorySwitchCharity = categorySwitchCharity;
        this.categorySwitchNuisance = categorySwitchNuisance;
        this.categorySwitchPolitical = categorySwitchPolitical;
        this.categorySwitchPrison = categorySwitchPrison;
        this.categorySwitchPrivate = categorySwitchPrivate;
        this.categorySwitchSurvey = categorySwitchSurvey;
        this.categorySwitchTelemarketing = categorySwitchTelemarketing;
    }

    public abstract void setViewModel(@Nullable CatManViewModel viewModel);

    /**
     * Returns whatever was last set, and is null until the first setViewModel call.
     */
    @Nullable
    public CatManViewModel getViewModel() {
      return mViewModel;
    }

    public abstract void setLinkHandler(@Nullable CatManLinkHandler linkHandler);

    @Nullable
    public CatManLinkHandler getLinkHandler() {
      return mLinkHandler;
    }

    public abstract void setSwitchHandler(@Nullable CatManSwitchHandler switchHandler);

    @Nullable
    public CatManSwitchHandler getSwitchHandler() {
      return mSwitchHandler;
    }
}
