/*
 * Calls the provider and casts its result to ViewModelStoreOwner, so a null or non-owner result
 * makes the cast throw.
 */
package com.valsaro.services.nameid.mainflow.manage.search

import androidx.lifecycle.ViewModelStoreOwner

class ManageAddSearchFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val provider: () -> Any?
) :
    Function0<ViewModelStoreOwner> {

    override fun invoke() = provider.invoke() as ViewModelStoreOwner
}
