/*
 * WorkManager job that re-runs content push handling for the message saved in the retry
 * repository, with the delivery method set to retry and without waiting for network.
 */
package com.zaltevo.engage.core.service.task

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.usecase.ContentPushUseCase
import com.zaltevo.engage.core.util.exception.EngageInternalException
import com.zaltevo.engage.core.util.log.L

class RetryTask(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    @Throws(EngageInternalException::class)
    override fun doWork(): Result {
        // Read outside the try, so an exception here leaves doWork. A null state instead fails at
        // the !! inside the try and is only logged.
        val richMessage = ServiceLocator.contentPushUseCase().retryContentDownloadRepo.getState()

        try {
            ServiceLocator.contentPushUseCase()
                .execute(
                    ContentPushUseCase.ContentPushParams(
                        context = applicationContext,
                        pushMessage = richMessage!!,
                        waitForNetwork = false,
                        deliveryMethod = "retry"
                    )
                )
        } catch (t: Throwable) {
            L.e("Encountered an error while doing background task.", t)
        }
        return Result.success()
    }
}
