/*
 * Returns the ViewModelStore of the owner held by the Lazy, and reading value creates that owner
 * if it does not exist yet.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ManageAddSearchFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelStore> {

    override fun invoke() = ownerLazy.value.viewModelStore
}
