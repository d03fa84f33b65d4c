package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.CallType

class MessageActivityFilterFragment : ActivityFilterFragment() {
    override val callType = CallType.MESSAGE
}
