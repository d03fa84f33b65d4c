/*
 * Packs a finished KonaResult and a callback into a suspend block; running the block hands that
 * same result to the callback.
 */
package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewModelAddTrialClosure1x1(
    private val callback: (KonaResult<Unit>) -> Unit,
    private val result: KonaResult<Unit>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(result)
    }
}
