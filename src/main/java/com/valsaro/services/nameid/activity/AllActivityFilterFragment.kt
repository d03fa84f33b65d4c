/*
 * Specializes ActivityFilterFragment by reporting CallType.ALL from getCallType.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.model.activity.CallType

class AllActivityFilterFragment : ActivityFilterFragment() {
    override fun getCallType() = CallType.ALL
}
