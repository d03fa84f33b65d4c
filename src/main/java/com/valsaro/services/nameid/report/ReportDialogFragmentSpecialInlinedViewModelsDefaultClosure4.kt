/*
 * Chooses creation extras for a view model whose store owner is resolved lazily.
 */
package com.valsaro.services.nameid.report

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ReportDialogFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val function: (() -> CreationExtras)?,
    private val lazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Tries the supplied function first, then the owner's default extras if it implements
        // HasDefaultViewModelProviderFactory, and finally CreationExtras.Empty. Reading lazy.value
        // forces the owner to be created.
        return function?.invoke()
            ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
