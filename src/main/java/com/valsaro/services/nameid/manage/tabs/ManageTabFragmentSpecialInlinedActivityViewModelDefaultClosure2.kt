/*
 * Acts as the factory lambda that obtains ManageViewModel through Koin. When invoked, it reads the
 * store owner's ViewModelStore, chooses creation extras, and resolves the view model in the
 * fragment's Koin scope with the given qualifier and parameters.
 */
package com.valsaro.services.nameid.manage.tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valsaro.services.nameid.manage.ManageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ManageViewModel] through Koin from the view model store of the given owner.
 */
class ManageTabFragmentSpecialInlinedActivityViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    /**
     * The opt-in allows this method to call Koin APIs flagged with KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = storeOwner().viewModelStore
        // Extras from extrasProducer take priority, and when it is null the fragment's default
        // creation extras are used instead.
        val extras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            ManageViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
