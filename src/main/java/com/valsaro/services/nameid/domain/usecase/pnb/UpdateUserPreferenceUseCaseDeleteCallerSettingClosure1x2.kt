/*
 * Passes a stored exception to an optional RxJava observer's onError, then calls onComplete; the
 * CoroutineScope is ignored and the result is null without an observer.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import io.reactivex.Observer
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserPreferenceUseCaseDeleteCallerSettingClosure1x2(
    private val observer: Observer<Unit?>?,
    private val exception: Exception
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        observer?.onError(exception)
        return observer?.onComplete()
    }
}
