package com.valsaro.services.nameid.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [HasDefaultViewModelProviderFactory.defaultViewModelProviderFactory] property from the
 * given [lazy] value.
 *
 * Returns the default factory from the [fragment] parameter if the value of [lazy] does not implement
 * the needed interface.
 */
class ReportDialogFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the fragment's own factory when the owner does not implement
        // HasDefaultViewModelProviderFactory. lazy.value is read twice, but a Lazy yields the same
        // owner both times.
        return if (lazy.value is HasDefaultViewModelProviderFactory)
            (lazy.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        else
            fragment.defaultViewModelProviderFactory
    }
}
