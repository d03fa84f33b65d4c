/*
 * Hands out the ViewModelStore of a lazily resolved owner, touching the owner only when invoked.
 */
package com.valsaro.services.nameid.callerreport.call

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CallReportPickerFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
