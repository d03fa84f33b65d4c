/*
 * Implements a factory function that builds or fetches the activity search view model through
 * Koin. Each call asks the owner supplier for a view model store, picks the creation extras, and
 * passes them with the fragment's Koin scope to resolveViewModel.
 */
package com.valsaro.services.nameid.ui.search.activitysearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves an [ActivitySearchViewModel] for [fragment] through Koin, keeping it in the
 * store of [storeOwner]. Creation extras fall back to the fragment's defaults.
 */
class ActivitySearchFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner supplier runs on every invocation, so the store comes from whichever owner it
        // returns at that moment.
        val viewModelStore = storeOwner().viewModelStore
        // A given extras supplier takes priority; without one, the fragment's default extras are
        // used, so the resolver always receives extras.
        val creationExtras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            ActivitySearchViewModel::class,
            viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
