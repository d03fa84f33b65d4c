/*
 * Resolves DeleteAllViewModel through Koin when invoked. ownerProducer is called on every invoke,
 * and the model is held in the ViewModelStore it returns, so the model lives as long as that
 * store. Definitions are looked up in the fragment's own Koin scope with the stored qualifier and
 * parameters.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DeleteAllFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> DeleteAllViewModel {
    /**
     * With no extrasProducer, the fragment's default creation extras are used; resolveViewModel is
     * marked as Koin internal API, which is why the opt-in is needed.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DeleteAllViewModel = resolveViewModel(
        DeleteAllViewModel::class,
        ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters,
    )
}
