/*
 * Handles a selected caller's details by storing them on the main activity, then calling showRnl
 * with 500L.
 */
package com.valsaro.services.nameid.activity

import com.valsaro.services.nameid.MainActivity
import com.valsaro.services.nameid.model.CallerDetailsData

internal class ActivityFilterFragmentGoToRnlClosure (private val activity: MainActivity) : (CallerDetailsData) -> Unit {

    fun onDetailsSelected (details: CallerDetailsData) {
        // Stored first so the details are set before showRnl runs.
        activity.setCallerDetails(details)
        activity.showRnl(500L)
    }

    override fun invoke (details: CallerDetailsData) {
        onDetailsSelected(details)
    }
}
