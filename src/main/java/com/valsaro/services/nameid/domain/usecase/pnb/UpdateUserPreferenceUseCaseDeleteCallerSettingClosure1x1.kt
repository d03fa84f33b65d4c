/*
 * Reports an already computed removal result to an optional RxJava observer: success emits Unit
 * then completes, while failure logs the result's class and passes its exception to onError before
 * completing.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.domain.usecase.userpreferences.PNBResult
import com.valsaro.services.nameid.utility.LogUtil
import io.reactivex.Observer
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserPreferenceUseCaseDeleteCallerSettingClosure1x1(
    private val result: PNBResult<Unit>,
    private val useCase: UpdateUserPreferenceUseCase,
    private val observer: Observer<Unit?>?,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // The when is the return value, and each branch ends in onComplete, so this yields Unit,
        // or null when the observer is null.
        return when (result) {
            is PNBResult.Success -> {
                LogUtil.debug(useCase.logTag, "Deleting UserPreference successful")
                observer?.onNext(Unit)
                observer?.onComplete()
            }
            is PNBResult.Failure -> {
                LogUtil.debug(
                    useCase.logTag,
                    "Deleting UserPreference failed due to ${result::class} error"
                )
                observer?.onError(result.exception)
                observer?.onComplete()
            }
        }
    }
}
