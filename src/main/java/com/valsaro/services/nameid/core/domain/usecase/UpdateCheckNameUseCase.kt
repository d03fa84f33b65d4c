package com.valsaro.services.nameid.core.domain.usecase

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.caller.OutboundCallerIDRepository
import com.valsaro.services.nameid.model.CheckName
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UpdateCheckNameUseCase(private val dispatcher: CoroutineDispatcher = BackgroundRealmThread.dispatcher, private val outboundCallerIdRepoImpl: OutboundCallerIDRepository = AppServiceLocator.outboundCallerIDRepository) {

    fun updateCheckName(checkName: CheckName) {
        CoroutineScope(
            dispatcher,
        ).launch {
            outboundCallerIdRepoImpl.saveCheckName(checkName, null)
        }
    }
}
