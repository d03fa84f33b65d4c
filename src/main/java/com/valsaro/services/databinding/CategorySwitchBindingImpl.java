/*
 * Binds one category row (title, description, rotating icon and switch) to a CatManViewModel, a
 * CatManSwitchHandler and plain values given through setters. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. Changes to the two observed LiveData objects set
 * bits the same way through onFieldChange. executeBindings then takes and clears the bits under
 * the lock and refreshes only the views whose masks match, reading the view model's two state maps
 * by position. Clicks return through onClick with a source id: 1 comes from the container and 2
 * from the row.
 */
package com.valsaro.services.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valsaro.services.R;
import com.valsaro.services.nameid.settings.catMan.CatManViewModel;
import com.valsaro.services.nameid.settings.catMan.CategoryBindingAdaptersKt;

import java.util.Map;

public class CategorySwitchBindingImpl extends CategorySwitchBinding implements com.valsaro.services.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 and 8 of the nine slots given to mapBindings hold the guideline and the barrier,
        // looked up by id; the constructor reads the other views from slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top_margin, 7);
        sViewsWithIds.put(R.id.barrier_middle, 8);
    }
    /**
     * Bits: 0x1 bucket-state LiveData, 0x2 category-state LiveData, 0x4 position, 0x8 view model,
     * 0x10 title, 0x20 switch handler, 0x40 subtitle, 0x80 full rebind. Every read and write of
     * this field happens inside synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public CategorySwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CategorySwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observed fields and matches the two LiveData slots registered in
        // executeBindings. Each cast index must match the slot that mapBindings filled for that
        // view.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.valsaro.services.nameid.ui.NameIDTextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (com.valsaro.services.nameid.ui.NameIDSwitchNormal) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Every bit is set so that nothing counts as clean until invalidateAll, at the end of the
        // constructor, narrows the value to 0x80.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.titleView.setTag(null);
        this.iconImage.setTag(null);
        this.switchRow.setTag(null);
        this.switchContainer.setTag(null);
        this.switchView.setTag(null);
        this.descriptionText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // These numbers are the source ids that onClick switches on, so swapping them would swap
        // the two click actions.
        mCallback4 = new com.valsaro.services.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.valsaro.services.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough because every view mask in executeBindings includes it. The
                // next pass therefore refreshes all views and reattaches both listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings, because
            // invalidateAll leaves 0x80 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIconResId(int IconResId) {
        // The value goes into position, which is the key for both state-map lookups and the
        // argument of both click actions. Bit 0x4 reruns every update that depends on position.
        this.position = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.valsaro.services.nameid.settings.catMan.CatManViewModel ViewModel) {
        // Bit 0x8 makes the next pass fetch both LiveData objects from the new view model and move
        // the observers onto them.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.description = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSwitchHandler(@Nullable com.valsaro.services.nameid.settings.catMan.CatManSwitchHandler SwitchHandler) {
        this.switchHandler = SwitchHandler;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((CatManViewModel) variable);
        }
        else if (com.valsaro.services.BR.switchHandler == variableId) {
            setSwitchHandler((com.valsaro.services.nameid.settings.catMan.CatManSwitchHandler) variable);
        }
        else if (com.valsaro.services.BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots passed to updateLiveDataRegistration: 0 is the bucket
        // states and 1 is the category states.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>>) object, fieldId);
            case 1 :
                return onChangeViewModelSwitchChange((androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>> ViewModelData, int fieldId) {
        // Field id 0 means the LiveData value itself changed. The bit marks the bucket-dependent
        // views, and returning true reports the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSwitchChange(androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>> ViewModelSwitchChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside the lock. A setter that runs during this pass
        // sets fresh bits and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every view updated in this pass sees the same
        // values.
        int position = this.position;
        CatManViewModel viewModel = this.viewModel;
        java.lang.String title = this.title;
        java.lang.String subtitle = this.description;
        boolean expanded = false;
        int rotation = 0;
        boolean switchOn = false;

        // 0x8f covers both LiveData bits, position, view model and full rebind, which are the only
        // inputs to the two map reads.
        if ((dirtyFlags & 0x8fL) != 0) {
                if ((dirtyFlags & 0x8dL) != 0) {
                        // With a null view model the LiveData is null. The map value is then null
                        // and expanded stays false.
                        LiveData<Map<Integer, Boolean>> viewModelData = viewModel != null ? viewModel.getBucketStatesLiveData() : null;
                        updateLiveDataRegistration(0, viewModelData);
                        Map<Integer, Boolean> viewModelDataGetValue = viewModelData != null ? viewModelData.getValue() : null;
                        // A missing key, a null map or a null value all unbox to false. Example:
                        // with map {3=true}, position 3 gives expanded true and rotation 0, while
                        // position 4 gives false and rotation 180.
                        expanded = safeUnbox(viewModelDataGetValue != null ? viewModelDataGetValue.get(Integer.valueOf(position)) : null);
                    if((dirtyFlags & 0x8dL) != 0) {
                        if(expanded) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        rotation = expanded ? 0 : 180;
                }
                if ((dirtyFlags & 0x8eL) != 0) {
                        LiveData<Map<Integer, Boolean>> viewModelSwitchChange = viewModel != null ? viewModel.getCategoryStatesLiveData() : null;
                        updateLiveDataRegistration(1, viewModelSwitchChange);
                        Map<Integer, Boolean> viewModelSwitchChangeGetValue = viewModelSwitchChange != null ? viewModelSwitchChange.getValue() : null;
                        // As with expanded, the switch reads false whenever the category map lacks
                        // this position.
                        switchOn = safeUnbox(viewModelSwitchChangeGetValue != null ? viewModelSwitchChangeGetValue.get(Integer.valueOf(position)) : null);
                }
        }
        if ((dirtyFlags & 0x8dL) != 0) {
            // This runs when bucket state, position, view model or a full rebind is pending, and
            // it applies the expanded state to the title height and the row description.
            CategoryBindingAdaptersKt.setExpandedHeight(this.titleView, expanded);
            CategoryBindingAdaptersKt.setExpandedDescription(this.switchRow, expanded, position);
            // setRotation exists only from API 11, so on older builds the icon keeps its rotation.
            if (getBuildSdkInt() >= 11) {
                this.iconImage.setRotation(rotation);
            }
        }
        // Mask 0x90 means setting only the title (0x10) touches this text and nothing else.
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // The toggle description and both listeners are set only on a full rebind, since
                // the two callbacks never change after construction.
                CategoryBindingAdaptersKt.setActionDescription(this.switchRow, switchRow.getResources().getString(R.string.con_desc_toggle));

                this.switchRow.setOnClickListener(mCallback3);
                this.switchContainer.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x8eL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, switchOn);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // Mask 0x84 means only a position change or a full rebind updates this description.
            CategoryBindingAdaptersKt.setBucketDescription(this.switchView, position);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Mask 0xc0 means only the subtitle setter or a full rebind updates this text.
            TextViewBindingAdapter.setText(this.descriptionText, subtitle);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are read at click time, so a click always uses the current position. A null
        // handler or view model makes the click do nothing.
        switch(sourceId) {
            case 1: {
                boolean switchHandlerJavaLangObjectNull = false;
                com.valsaro.services.nameid.settings.catMan.CatManSwitchHandler switchHandler = this.switchHandler;
                int position = this.position;

                switchHandlerJavaLangObjectNull = (switchHandler) != (null);
                if (switchHandlerJavaLangObjectNull) {

                    switchHandler.onCategoryClicked(position);
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                com.valsaro.services.nameid.settings.catMan.CatManViewModel viewModel = this.viewModel;
                int position = this.position;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.toggleExpanded(position);
                }
                break;
            }
        }
    }
}
