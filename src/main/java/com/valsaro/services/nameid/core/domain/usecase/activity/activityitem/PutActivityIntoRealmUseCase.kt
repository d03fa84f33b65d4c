/*
 * Stores one activity item through the call log repository from a suspending call, which the
 * closure class in this package wraps as a coroutine body.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.model.activity.ActivityItem
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher

class PutActivityIntoRealmUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository(),
    private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.get()
) {
    suspend fun putActivity(item: ActivityItem){
        callLogRepository.putActivityIntoRealm(item)
    }
}
