/*
 * Defers a callback until run: the block reads a shared AtomicReference at that moment and passes
 * any stored result on.
 */
package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.KonaUserStatus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewModelRefreshClosure1x1(
    private val callback: (KonaResult<KonaUserStatus>) -> Unit,
    private val result: AtomicReference<KonaResult<KonaUserStatus>?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the reference still holds null, nothing happens.
        result.get()?.let(callback)
    }
}
