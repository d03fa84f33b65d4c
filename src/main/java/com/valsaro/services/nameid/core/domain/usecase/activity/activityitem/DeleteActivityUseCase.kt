/*
 * Deletes activity entries by control number through the call log repository, either by suspending
 * the caller or by starting the work on a background dispatcher and returning at once.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Both dependencies default to shared instances, so tests can pass their own repository or
 * dispatcher instead.
 */
class DeleteActivityUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository(),
    private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.get()
) {

    fun executeSync(controlNumbers: List<Int>) {
        // A fresh scope is built for each call, so the job is tied to no caller's lifecycle and
        // the caller gets no completion or error signal.
        CoroutineScope(dispatcher).launch {
            deleteActivities(controlNumbers)
        }
    }

    suspend fun deleteActivities(controlNumbers: List<Int>){
        callLogRepository.deleteControlNumbers(controlNumbers)
    }
}
