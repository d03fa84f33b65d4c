/*
 * Chooses the CreationExtras for a view-model request in this order: whatever the optional
 * provider returns, then the owner's default extras, then CreationExtras.Empty.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ManageAddSearchFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // If we already passed something, use it
        extrasProvider?.invoke()?.let {
            return it
        }

        // Otherwise, try to use other providers
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
