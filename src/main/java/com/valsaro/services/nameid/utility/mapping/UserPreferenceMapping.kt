package com.valsaro.services.nameid.utility.mapping

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.model.MessageSetting

/** The message preferences that do for texts what these caller preferences do for calls. */
fun List<CallerSetting>.toMessageSettings(): List<MessageSetting> = map {
    MessageSetting().apply {
        e164Number = it.e164Number
        preferenceId = ""
        callerId = ""
        action = it.action
    }
}
