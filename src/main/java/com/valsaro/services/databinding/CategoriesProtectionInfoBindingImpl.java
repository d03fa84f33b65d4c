/*
 * Binds the protection info layout to a CatManViewModel and a CatManLinkHandler. Setters and the
 * LiveData callback OR bits into dirtyFlags and request a rebind; executeBindings then takes and
 * clears those bits, re-reads the account state LiveData and hands it to binding adapters for the
 * link and summary text. One click listener on the link text forwards to whichever handler is set
 * when the click happens.
 */
package com.valsaro.services.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.valsaro.services.R;
import com.valsaro.services.generated.callback.OnClickListener;
import com.valsaro.services.nameid.model.account.AccountState;
import com.valsaro.services.nameid.settings.catMan.CatManLinkHandler;
import com.valsaro.services.nameid.settings.catMan.CatManViewModel;
import com.valsaro.services.nameid.settings.catMan.CategoryBindingAdaptersKt;
import com.valsaro.services.nameid.ui.NameIDTextView;

public class CategoriesProtectionInfoBindingImpl extends CategoriesProtectionInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Only the title needs an id entry, at slot 3; the root, summary and link views fill slots
        // 0 to 2 without one, which is why their tags are cleared below.
        viewIdMap.put(R.id.categories_protection_title, 3);
    }
    // listeners
    @Nullable
    private final View.OnClickListener linkClickListener;
    /* dirty flag mapping
        0x1L: viewModel.accountState
        0x2L: linkHandler
        0x4L: viewModel
        0x8L: full rebind
    */
    private long dirtyFlags = -1L;

    public CategoriesProtectionInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private CategoriesProtectionInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the account state LiveData is tracked as local field
        // 0.
        super(bindingComponent, root, 1
            , (NameIDTextView) bindings[2]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            );
        this.linkText.setTag(null);
        this.summaryText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        linkClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full rebind bit 0x8, which lies inside both masks checked in
                // executeBindings, so the next pass attaches the listener and runs both adapters.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not use, so callers can tell unknown variables
        // apart.
        if (com.valsaro.services.BR.viewModel == variableId) {
            setViewModel((CatManViewModel) variable);
        }
        else if (com.valsaro.services.BR.linkHandler == variableId) {
            setLinkHandler((CatManLinkHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAccountStateChanged((LiveData<AccountState>) variable, fieldId);
        }
        return false;
    }
    private boolean onAccountStateChanged(LiveData<AccountState> Instance, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives with field id 0 and marks the accountState bit, so the
            // next pass refreshes the text.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bits a setter adds during this pass
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<AccountState> viewModelGetAccountState = null;
        CatManViewModel viewModel = this.viewModel;
        AccountState androidxLifecycleLiveDataGetValue = null;

        // 0xd covers the accountState, viewModel and full rebind bits; for example setViewModel
        // sets 0x4 and 0x4 & 0xd is non-zero, while setLinkHandler's 0x2 & 0xd is 0, so a handler
        // change alone skips this block.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAccountState()
                    viewModelGetAccountState = viewModel.getAccountStateLiveData();
                }
                // Re-registers local field 0 on every pass so the binding follows whichever
                // LiveData the current view model returns, or none when it is null.
                updateLiveDataRegistration(0, viewModelGetAccountState);

                if (viewModelGetAccountState != null) {
                    // read the current account state
                    androidxLifecycleLiveDataGetValue = viewModelGetAccountState.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.linkText.setOnClickListener(linkClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapters receive the LiveData itself, which is null when no view model is set.
            CategoryBindingAdaptersKt.setPremiumProtectionTitle(this.linkText, viewModelGetAccountState);
            CategoryBindingAdaptersKt.setPremiumProtectionDescription(this.summaryText, viewModelGetAccountState);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // The callback arguments are unused, and nothing happens while no handler is set.
        CatManLinkHandler handler = linkHandler;
        boolean handlerNotNull = (handler) != (null);
        if (handlerNotNull) {
            handler.onLearnMoreClicked();
        }
    }

    @Override
    public void setLinkHandler(@Nullable CatManLinkHandler linkHandler) {
        this.linkHandler = linkHandler;
        // Marks 0x2 and notifies observers; no view changes, since 0x2 is outside every mask
        // executeBindings checks.
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CatManViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }


}
