/*
 * Implements the category management binding. It maps a ScrollView root, a LinearLayout container
 * and eight included layouts into slots, then pushes three variables down into those includes.
 * Each setter records which variable changed as a bit in mDirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the bits, and for each bit forwards the view model, the
 * link handler or the switch handler to the includes. On a full rebind it also gives each switch
 * its fixed title, subtitle and icon value. It finishes by running the included bindings in the
 * same pass.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valsaro.services.R;
import com.valsaro.services.nameid.settings.catMan.CatManLinkHandler;
import com.valsaro.services.nameid.settings.catMan.CatManSwitchHandler;
import com.valsaro.services.nameid.settings.catMan.CatManViewModel;

public class FragmentCatManBindingImpl extends FragmentCatManBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots in total: 0 is the ScrollView root, 1 is the container, and 2–9 are
        // the includes. setIncludes(1, ...) declares that all eight includes sit inside slot 1,
        // with layout names, slot indices and layout resources matched by position.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[] {"categories_protection_info", "category_switch", "category_switch", "category_switch", "category_switch", "category_switch", "category_switch", "category_switch"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.categories_protection_info, R.layout.category_switch, R.layout.category_switch, R.layout.category_switch, R.layout.category_switch, R.layout.category_switch, R.layout.category_switch, R.layout.category_switch});
        // No id table is needed, because the ten slots are filled from the root, the container and
        // the includes table alone.
        sViewsWithIds = null;
    }

    public FragmentCatManBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes the same count of 10 that sized sIncludes, so include slots 2–9 have room in the
        // returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCatManBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 reserves one observer slot per included binding, matching
        // localFieldId cases 0–7 in onFieldChange. The cast order maps slots to fields (for
        // example, slot 3 becomes categorySwitchNuisance and slot 9 becomes categorySwitchPrison),
        // so it must stay in step with the includes table.
        super(bindingComponent, root, 8
            , (CategoriesProtectionInfoBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[0]
            , (CategorySwitchBinding) bindings[7]
            , (CategorySwitchBinding) bindings[3]
            , (CategorySwitchBinding) bindings[8]
            , (CategorySwitchBinding) bindings[9]
            , (CategorySwitchBinding) bindings[5]
            , (CategorySwitchBinding) bindings[6]
            , (CategorySwitchBinding) bindings[4]
            );
        // setContainedBinding links each include to this binding, so a rebind requested by a child
        // is routed through this parent instead of running on its own.
        setContainedBinding(this.categoriesProtectionInfo);
        // Clears the tags on the two plain views now that mapping has consumed them; the root's
        // tag is then set to this binding.
        this.container.setTag(null);
        this.scrollView.setTag(null);
        setContainedBinding(this.categorySwitchCharity);
        setContainedBinding(this.categorySwitchNuisance);
        setContainedBinding(this.categorySwitchPolitical);
        setContainedBinding(this.categorySwitchPrison);
        setContainedBinding(this.categorySwitchPrivate);
        setContainedBinding(this.categorySwitchSurvey);
        setContainedBinding(this.categorySwitchTelemarketing);
        setRootTag(root);
        // Called last, after every child is assigned, because invalidateAll dereferences each
        // included binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x800 alone reaches every branch of executeBindings, so
            // earlier bits add nothing. Each include is invalidated too, before one rebind is
            // requested for the whole tree.
            mDirtyFlags = 0x800L;
        }
        categoriesProtectionInfo.invalidateAll();
        categorySwitchNuisance.invalidateAll();
        categorySwitchTelemarketing.invalidateAll();
        categorySwitchPrivate.invalidateAll();
        categorySwitchSurvey.invalidateAll();
        categorySwitchCharity.invalidateAll();
        categorySwitchPolitical.invalidateAll();
        categorySwitchPrison.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each include in turn, and returns at the
        // first one that is pending. It returns false only when all nine are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoriesProtectionInfo.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchNuisance.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchTelemarketing.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchPrivate.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchSurvey.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchCharity.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchPolitical.hasPendingBindings()) {
            return true;
        }
        if (categorySwitchPrison.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Each handler marks its local field dirty when the whole included binding (field id 0) changed.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Compares the id with the three BR constants. An unknown id leaves everything untouched
        // and returns false, so the caller can tell the variable was not consumed.
        boolean variableSet = true;
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((CatManViewModel) variable);
        }
        else if (com.valsaro.services.BR.linkHandler == variableId) {
            setLinkHandler((CatManLinkHandler) variable);
        }
        else if (com.valsaro.services.BR.switchHandler == variableId) {
            setSwitchHandler((CatManSwitchHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId order differs from slot order: id 1 is charity (slot 7) and id 5 is
        // nuisance (slot 3), so each case must be paired by name, not by index. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onCategoriesProtectionInfoChanged((CategoriesProtectionInfoBinding) variable, fieldId);
            case 1 :
                return onCategorySwitchCharityChanged((CategorySwitchBinding) variable, fieldId);
            case 2 :
                return onCategorySwitchSurveyChanged((CategorySwitchBinding) variable, fieldId);
            case 3 :
                return onCategorySwitchTelemarketingChanged((CategorySwitchBinding) variable, fieldId);
            case 4 :
                return onCategorySwitchPrisonChanged((CategorySwitchBinding) variable, fieldId);
            case 5 :
                return onCategorySwitchNuisanceChanged((CategorySwitchBinding) variable, fieldId);
            case 6 :
                return onCategorySwitchPrivateChanged((CategorySwitchBinding) variable, fieldId);
            case 7 :
                return onCategorySwitchPoliticalChanged((CategorySwitchBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onCategoriesProtectionInfoChanged(CategoriesProtectionInfoBinding CategoriesProtectionInfo, int fieldId) {
        // Any fieldId other than 0 is ignored and returns false. A true return tells
        // ViewDataBinding to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchCharityChanged(CategorySwitchBinding CategorySwitchCharity, int fieldId) {
        // Same pattern with bit 0x2. Each handler owns a distinct bit from 0x1 to 0x80, so several
        // includes can be pending at once.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchSurveyChanged(CategorySwitchBinding CategorySwitchSurvey, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchTelemarketingChanged(CategorySwitchBinding CategorySwitchTelemarketing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchPrisonChanged(CategorySwitchBinding CategorySwitchPrison, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchNuisanceChanged(CategorySwitchBinding CategorySwitchNuisance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchPrivateChanged(CategorySwitchBinding CategorySwitchPrivate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onCategorySwitchPoliticalChanged(CategorySwitchBinding CategorySwitchPolitical, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Super registers this binding's owner first. The same owner is then passed to every
        // include, so the includes observe under the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.categoriesProtectionInfo.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchNuisance.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchTelemarketing.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchPrivate.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchSurvey.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchCharity.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchPolitical.setLifecycleOwner(lifecycleOwner);
        this.categorySwitchPrison.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable CatManViewModel ViewModel) {
        // The field is written before the flag is set and the rebind requested, so the binding
        // pass that follows reads the new view model. For example, setting only this leaves 0x100,
        // which passes the 0x900 test but neither the 0xa00 nor the 0xc00 test.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setLinkHandler(@Nullable CatManLinkHandler LinkHandler) {
        // Sets bit 0x200, which only the 0xa00 test in executeBindings picks up, so only the
        // protection-info include receives this handler.
        this.mLinkHandler = LinkHandler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSwitchHandler(@Nullable CatManSwitchHandler SwitchHandler) {
        // Bit 0x400 matches the 0xc00 test, which forwards the handler to the seven switch
        // includes but not to the protection-info include.
        this.mSwitchHandler = SwitchHandler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter that runs during binding sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, after the flags. A value set between the two reads
        // is bound now and also flagged again for a later pass.
        CatManViewModel viewModel = mViewModel;
        CatManLinkHandler linkHandler = mLinkHandler;
        CatManSwitchHandler switchHandler = mSwitchHandler;

        // 0x900 is the view model bit plus the full-rebind bit. Worked case: after only
        // setLinkHandler, dirtyFlags is 0x200. Then 0x200 & 0x900 and 0x200 & 0xc00 are both 0,
        // while 0x200 & 0xa00 is 0x200, so only the link handler is forwarded.
        if ((dirtyFlags & 0x900) != 0) {
            categoriesProtectionInfo.setViewModel(viewModel);
            categorySwitchCharity.setViewModel(viewModel);
            categorySwitchNuisance.setViewModel(viewModel);
            categorySwitchPolitical.setViewModel(viewModel);
            categorySwitchPrison.setViewModel(viewModel);
            categorySwitchPrivate.setViewModel(viewModel);
            categorySwitchSurvey.setViewModel(viewModel);
            categorySwitchTelemarketing.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xa00) != 0) {
            categoriesProtectionInfo.setLinkHandler(linkHandler);
        }
        if ((dirtyFlags & 0xc00) != 0) {
            categorySwitchCharity.setSwitchHandler(switchHandler);
            categorySwitchNuisance.setSwitchHandler(switchHandler);
            categorySwitchPolitical.setSwitchHandler(switchHandler);
            categorySwitchPrison.setSwitchHandler(switchHandler);
            categorySwitchPrivate.setSwitchHandler(switchHandler);
            categorySwitchSurvey.setSwitchHandler(switchHandler);
            categorySwitchTelemarketing.setSwitchHandler(switchHandler);
        }
        // Titles, subtitles and icon values depend on no variable, so they are set only on a full
        // rebind, that is, after invalidateAll. The strings come from the root view's resources,
        // and each icon value is passed as the literal shown.
        if ((dirtyFlags & 0x800) != 0) {
            this.categorySwitchCharity.setSubtitle(getRoot().getResources().getString(R.string.category_label_charity_call));
            this.categorySwitchCharity.setTitle(getRoot().getResources().getString(R.string.category_desc_charity));
            this.categorySwitchCharity.setIconResId(6);
            this.categorySwitchNuisance.setSubtitle(getRoot().getResources().getString(R.string.category_label_nuisance_likely));
            this.categorySwitchNuisance.setTitle(getRoot().getResources().getString(R.string.category_desc_nuisance));
            this.categorySwitchNuisance.setIconResId(1);
            this.categorySwitchPolitical.setSubtitle(getRoot().getResources().getString(R.string.category_label_political_call));
            this.categorySwitchPolitical.setTitle(getRoot().getResources().getString(R.string.category_desc_political));
            this.categorySwitchPolitical.setIconResId(4);
            this.categorySwitchPrison.setSubtitle(getRoot().getResources().getString(R.string.category_label_prison_jail));
            this.categorySwitchPrison.setTitle(getRoot().getResources().getString(R.string.category_desc_prison));
            this.categorySwitchPrison.setIconResId(10);
            this.categorySwitchPrivate.setSubtitle(getRoot().getResources().getString(R.string.category_label_private));
            this.categorySwitchPrivate.setTitle(getRoot().getResources().getString(R.string.category_desc_private));
            this.categorySwitchPrivate.setIconResId(11);
            this.categorySwitchSurvey.setSubtitle(getRoot().getResources().getString(R.string.category_label_survey_call));
            this.categorySwitchSurvey.setTitle(getRoot().getResources().getString(R.string.category_desc_survey));
            this.categorySwitchSurvey.setIconResId(5);
            this.categorySwitchTelemarketing.setSubtitle(getRoot().getResources().getString(R.string.category_label_telemarketing));
            this.categorySwitchTelemarketing.setTitle(getRoot().getResources().getString(R.string.category_desc_telemarketing));
            this.categorySwitchTelemarketing.setIconResId(2);
        }
        // Runs each include's pending bindings within this pass, so the values just pushed appear
        // together instead of waiting for each child's own scheduled rebind.
        executeBindingsOn(categoriesProtectionInfo);
        executeBindingsOn(categorySwitchNuisance);
        executeBindingsOn(categorySwitchTelemarketing);
        executeBindingsOn(categorySwitchPrivate);
        executeBindingsOn(categorySwitchSurvey);
        executeBindingsOn(categorySwitchCharity);
        executeBindingsOn(categorySwitchPolitical);
        executeBindingsOn(categorySwitchPrison);
    }
    // Bits 0x1-0x80: included bindings, 0x100: view model, 0x200: link handler,
    // 0x400: switch handler, 0x800: full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
