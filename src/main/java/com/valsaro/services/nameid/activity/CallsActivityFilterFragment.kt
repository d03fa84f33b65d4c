/*
 * Specializes ActivityFilterFragment by reporting CallType.CALLS from getCallType.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.CallType

class CallsActivityFilterFragment : ActivityFilterFragment() {
    override fun getCallType() = CallType.CALLS
}
