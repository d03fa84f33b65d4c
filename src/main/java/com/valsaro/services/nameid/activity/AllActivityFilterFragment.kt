package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.CallType

class AllActivityFilterFragment : ActivityFilterFragment() {
    override val callType = CallType.ALL
}
