package com.valsaro.services.nameid.model.activity

import com.valsaro.services.nameid.core.domain.usecase.userpreferences.GetUserPrefsByNumberUseCase
import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting

/**
 * Gives the stored call and message preferences of a number.
 */
class CallerSettingModel(
    private val getUserPrefsByNumberUseCase: GetUserPrefsByNumberUseCase = GetUserPrefsByNumberUseCase()
) {
    fun getCallerSetting(e164Number: String): CallerSetting? =
        getUserPrefsByNumberUseCase.getPrefsByNumber(e164Number).first

    fun getMessageSetting(e164Number: String): MessageSetting? =
        getUserPrefsByNumberUseCase.getPrefsByNumber(e164Number).second
}
