package com.valsaro.services.nameid.domain.usecase.callerreporting

import com.valsaro.services.nameid.domain.usecase.UseCase

/** Opens message reporting once the SMS permission is granted. */
interface GoToMessageReportingFromCallerReportingUsecase : UseCase<Boolean> {

}
