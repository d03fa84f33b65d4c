/*
 * Picks the ViewModelProvider.Factory for a view-model request, preferring the owner's default
 * factory and falling back to the fragment's.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ManageAddSearchFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's default factory when it has one
        val owner = ownerLazy.value
        if (owner is HasDefaultViewModelProviderFactory) {
            // A null factory from an owner that implements the interface is handled like an owner
            // without it, so the fragment's factory is returned.
            owner.defaultViewModelProviderFactory?.let {
                return it
            }
        }

        // Otherwise, go with the fragment's default factory
        return fragment.defaultViewModelProviderFactory
    }
}
