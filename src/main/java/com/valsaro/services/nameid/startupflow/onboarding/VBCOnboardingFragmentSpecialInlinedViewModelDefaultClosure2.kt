/*
 * Resolves the settings VbcViewModel through Koin on demand. It takes the store from the supplied
 * owner function, the extras from the optional function or else from the fragment, and passes the
 * parameter function on without calling it.
 */
package com.valsaro.services.nameid.startupflow.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.valsaro.services.nameid.settings.vbc.VbcViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VBCOnboardingFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val function: () -> ViewModelStoreOwner,
    private val function2: (() -> CreationExtras)?,
    private val function3: (() -> ParametersHolder)?
) : () -> VbcViewModel {

    override fun invoke(): VbcViewModel {
        // The store that is used sets the model's lifetime: a fragment owner gives one model per
        // fragment, and an activity owner gives one model shared by the activity's fragments.
        val viewModelStore = function().viewModelStore
        val defaultViewModelCreationExtras = function2?.invoke()
            ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            vmClass = VbcViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = function3
        )
    }
}
