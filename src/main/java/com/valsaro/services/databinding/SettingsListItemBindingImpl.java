/*
 * Binds a settings row: title and subtitle text, a badge whose count comes from the view model's
 * badge-count map keyed by mBadgeKey, and a row click forwarded to the blade click listener with
 * that key. Setters store a value, set one dirty bit and request a rebind. executeBindings copies
 * and clears the bits, recomputes the badge when the view model, key or map changed, and touches
 * only views whose bits are set. The badge LiveData is registered as local field 0, so a new map
 * value comes back through onFieldChange and marks the badge dirty.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valsaro.services.R;
import com.valsaro.services.generated.callback.OnClickListener;
import com.valsaro.services.nameid.settings.SettingsBladeClickListener;
import com.valsaro.services.nameid.settings.SettingsViewModel;

import java.util.Map;

public class SettingsListItemBindingImpl extends SettingsListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.settings_list_linear_layout_1, 5);
        sViewsWithIds.put(R.id.settings_list_linear_layout_2, 6);
        sViewsWithIds.put(R.id.settings_list_notification_image_outer, 7);
        sViewsWithIds.put(R.id.settings_list_notification_image_inner, 8);
        sViewsWithIds.put(R.id.settings_list_image_right_arrow, 9);
        sViewsWithIds.put(R.id.divider, 10);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Pending-update bits: 0x1 badge map changed, 0x2 view model, 0x4 click listener, 0x8 title,
     * 0x10 badge key, 0x20 subtitle, 0x40 full invalidation. It starts with every bit set, and the
     * constructor's invalidateAll narrows it to 0x40, which every mask in executeBindings
     * includes.
     */
    private long mDirtyFlags = -1L;

    public SettingsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SettingsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the badge LiveData. The casts follow the super parameter
        // order: for example, slot 0 is the root LinearLayout used as itemLayout, and slot 4 is
        // titleText.
        super(bindingComponent, root, 1
            , (View) bindings[10]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Clears the binding tags from the five views that mapBindings found by tag.
        itemLayout.setTag(null);
        notificationContainer.setTag(null);
        badgeText.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        // Built once; executeBindings sets it on itemLayout only on a full invalidation.
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Called for the registered badge LiveData. Only field id 0 sets bit 0x1 and returns true, so
     * the next executeBindings recomputes the badge; any other id is ignored.
     */
    private boolean onChangeData(LiveData<Map<Integer, Integer>> data, int sdk21Field) {
        if (sdk21Field == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone rebinds everything, since each mask in executeBindings includes it.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel and title are reachable by variable id. The click listener, subtitle and
        // badge key return false here and need their setters.
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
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
    protected boolean onFieldChange(int localFieldId, Object object, int sdk21Field) {
        switch (localFieldId) {
            case 0:
                return onChangeData((LiveData<Map<Integer, Integer>>) object, sdk21Field);
        }
        return false;
    }

    @Override
    public final void onClick(int sdk21FieldId, View callbackArg_0) {

            // The listener and key are read at click time, which is why the listener bit 0x4 is in
            // no mask of executeBindings; with no listener the click is dropped.
            SettingsBladeClickListener clickListener = mClickListener;

            int badgeKey = mBadgeKey;

            boolean clickListenerJavaLangObjectNull = false;

            clickListenerJavaLangObjectNull = (clickListener) != (null);
            if (clickListenerJavaLangObjectNull) {
                clickListener.onBladeClick(badgeKey);
            }
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is in the badge mask 0x53, so the badge LiveData is fetched again from the new
            // view model and registered.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setBladeClickListener(@Nullable SettingsBladeClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x4 triggers a rebind pass but changes no view; onClick picks up the new
            // listener when the row is clicked.
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setSubtext(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            // Bit 0x20 only rebinds subtitleText (mask 0x60).
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setBladeId(int BadgeKey) {
        this.mBadgeKey = BadgeKey;
        synchronized (this) {
            // A new key changes which map entry is read, so bit 0x10 is part of the badge mask
            // 0x53.
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // Bit 0x8 only rebinds titleText (mask 0x48).
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so changes made during this pass set
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = mViewModel;
        LiveData<Map<Integer, Integer>> viewModelGetSettingBadgeCount = null;
        java.lang.String title = mTitle;
        int badgeKey = mBadgeKey;
        java.lang.String subtitle = mSubtitle;
        Map<Integer, Integer> badgeCounts = null;
        Integer badgeCount = null;
        String badgeCountText = null;
        int badgeCountValue = 0;
        boolean hasBadge = false;
        int badgeVisibility = 0;

        // 0x53 covers full invalidation, badge key, view model and map changes, which are the
        // inputs of the badge.
        if ((dirtyFlags & 0x53L) != 0) {
            if (viewModel != null) {
                viewModelGetSettingBadgeCount = viewModel.getBadgeCounts();
            }
            updateLiveDataRegistration(0, viewModelGetSettingBadgeCount);

            if (viewModelGetSettingBadgeCount != null) {
                badgeCounts = viewModelGetSettingBadgeCount.getValue();
            }
            if (badgeCounts != null) {
                // The int key is boxed for the lookup, and a missing key gives null.
                badgeCount = badgeCounts.get(badgeKey);
            }
            // With map {3=2} and key 3, the count is 2, the text is "2" and the badge is visible.
            // Key 4 gives null, value 0, text null and the badge gone. An entry of 0 gives text
            // "0", but the badge is still gone.
            badgeCountValue = ViewDataBinding.safeUnbox(badgeCount);
            if (badgeCount != null) {
                badgeCountText = badgeCount.toString();
            }

            hasBadge = (badgeCountValue) > (0);
            if ((dirtyFlags & 0x53L) != 0) {
                if (hasBadge) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // the badge is hidden when there is no positive count for this key
            badgeVisibility = (hasBadge) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The callback object never changes, so it is attached only on a full invalidation.
            this.itemLayout.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x53L) != 0) {
            this.notificationContainer.setVisibility(badgeVisibility);
            // The text is set even while the container is hidden, so it is already current when
            // the count turns positive.
            TextViewBindingAdapter.setText(this.badgeText, badgeCountText);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

}
