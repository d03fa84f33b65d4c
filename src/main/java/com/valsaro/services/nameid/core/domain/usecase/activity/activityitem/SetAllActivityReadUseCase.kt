package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import java.util.concurrent.CompletableFuture

/**
 * Use case which marks all call log items as read.
 */
@Single
class SetAllActivityReadUseCase(
    private val callLogRepository: CallLogRepository,
    @Named("backgroundDispatcher") private val dispatcher: CoroutineDispatcher,
    @Named("applicationScope") private val javaScope: CoroutineScope
) {
    /**
     * Marks all call logs as read without deleting.
     */
    suspend fun setAllActivityRead() {
        return callLogRepository.setAllRead()
    }

    /**
     * Java-friendly wrapper returning a CompletableFuture.
     * Runs the operation in the Java scope on the injected dispatcher.
     *
     * @return CompletableFuture that completes when all activities are marked as read
     */
    fun setAllActivityReadAsync(): CompletableFuture<Unit> {
        // The work is tied to the application scope rather than to the caller's lifecycle. An
        // exception from setAllRead completes the future exceptionally, and cancelling the future
        // cancels the coroutine.
        return javaScope.future(dispatcher) {
            setAllActivityRead()
        }
    }
}
