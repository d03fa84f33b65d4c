/*
 * Declares a use case holding a call log repository and a preferences helper, both defaulting to
 * shared instances, with no methods of its own.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.activityitem

import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.activity.CallLogRepository
import com.valsaro.services.nameid.utility.PreferenceUtils

class SetMinControlNumberUseCase(
    private val callLogRepository: CallLogRepository = AppServiceLocator.getCallLogRepository(),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance()
)
