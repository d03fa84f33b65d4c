/*
 * Passes a stored exception to an optional RxJava observer as a suspend function of a
 * CoroutineScope, which it ignores.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import io.reactivex.Observer
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserPreferenceUseCaseAddCallerSettingClosure1x2(
    private val observer: Observer<UserPreferenceStatus?>?,
    private val exception: Exception
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        observer?.onError(exception)
        // Returns Unit from onComplete, or null when the observer is null, after onError has
        // already run.
        return observer?.onComplete()
    }
}
