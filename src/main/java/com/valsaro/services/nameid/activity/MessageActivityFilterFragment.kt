/*
 * Specializes ActivityFilterFragment by reporting CallType.MESSAGE from getCallType.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.CallType

class MessageActivityFilterFragment : ActivityFilterFragment() {
    override fun getCallType() = CallType.MESSAGE
}
