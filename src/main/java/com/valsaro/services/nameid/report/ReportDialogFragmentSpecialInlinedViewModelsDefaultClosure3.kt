package com.valsaro.services.nameid.report

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner.viewModelStore] property from the given [lazy] value.
 */
class ReportDialogFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * The first read of lazy.value runs the producer; later calls reuse that owner.
     */
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
