/*
 * Declares a callback that is handed one nullable event string.
 */
package com.valsaro.services.nameid.utility

interface ApptentiveCallBack {
    fun onApptentiveEvent(apptentiveEvent: String?)
}
