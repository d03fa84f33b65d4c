package com.valsaro.services.nameid.domain.usecase.callerreporting

interface GoToMessageReportingFromCallerReportingUsecase {

}
