/*
 * Resolves an UpdateUserPreferenceUseCase lazily: on each invoke it queries the Koin scope of the
 * stored component using the stored qualifier and parameters. Whether repeated calls return the
 * same instance depends on how the binding is declared.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.ComponentCallbacks
import com.valsaro.services.nameid.domain.usecase.pnb.UpdateUserPreferenceUseCase
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IclOverflowDialogUpdateUseCaseInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UpdateUserPreferenceUseCase {
    override fun invoke(): UpdateUserPreferenceUseCase {
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
