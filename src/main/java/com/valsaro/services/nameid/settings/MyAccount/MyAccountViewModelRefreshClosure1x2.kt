/*
 * Reads a shared AtomicReference when run and routes to one of two callbacks depending on whether
 * a result has been stored.
 */
package com.valsaro.services.nameid.settings.MyAccount

import com.valsaro.services.nameid.core.domain.usecase.KonaResult
import com.valsaro.services.nameid.model.account.KonaUserStatus
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewModelRefreshClosure1x2(
    private val result: AtomicReference<KonaResult<KonaUserStatus>?>,
    private val onSuccess: (KonaResult<KonaUserStatus>) -> Unit,
    private val onFailure: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onSuccess receives whatever result is stored, successful or not. Because it returns
        // Unit, onFailure runs only when the reference holds null.
        result.get()?.let(onSuccess) ?: onFailure()
    }
}
