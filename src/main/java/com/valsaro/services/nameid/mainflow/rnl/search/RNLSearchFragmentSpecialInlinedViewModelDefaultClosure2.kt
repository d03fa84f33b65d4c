/*
 * Creates or fetches the RNLSearchViewModel in the store of whichever owner the producer returns
 * at invoke time, resolving its dependencies through the fragment's Koin scope.
 */
package com.valsaro.services.nameid.mainflow.rnl.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RNLSearchFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (ParametersDefinition)?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // The owner is only produced now, so it need not be the fragment itself.
        val viewModelStore = owner().viewModelStore
        // Uses the fragment's default creation extras when there is no producer or the producer
        // returns null.
        val extras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            vmClass = RNLSearchViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }

}
