/*
 * Wraps a no-argument callback as a suspend block taking a coroutine scope it never uses.
 */
package com.valsaro.services.nameid.settings.MyAccount

import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewModelAddTrialClosure1x2(
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback()
    }
}
