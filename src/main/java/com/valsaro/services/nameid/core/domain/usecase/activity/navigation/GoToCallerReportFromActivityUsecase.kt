/*
 * Opens the call report picker dialog as a use case. execute shows a CallReportPickerFragment for
 * the stored tab on the injected FragmentManager, and skips it when that manager is destroyed or
 * has already saved its state.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.navigation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.callerreport.call.CallReportPickerFragment
import com.valsaro.services.nameid.domain.usecase.Result
import com.valsaro.services.nameid.domain.usecase.UseCase
import com.valsaro.services.nameid.utility.LogUtil

@StabilityInferred(parameters = 0)
class GoToCallerReportFromActivityUsecase (
    private val fragmentManager: FragmentManager,
    private val tabIndex: Int,
) : UseCase<Boolean> {

    private fun showCallReportPicker() {
        val fragment: DialogFragment = CallReportPickerFragment(tabIndex)
        // DialogFragment.show commits a transaction, which throws once state is saved, so the
        // dialog is skipped in that case rather than crashing.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            try {
                fragment.show(fragmentManager, "REPORT_CALL_PICKER")
            } catch (e: Exception) {
                // Failures from show are only logged, so the caller is not told that the dialog
                // did not appear.
                LogUtil.debug("GoToCallerReportFromActivityUsecase#", e.message.toString())
            }
        }
    }

    override fun execute(): Result<Boolean> {
        showCallReportPicker()
        // The same Result is returned whether the picker was shown, skipped or failed.
        return Result(true, true)
    }
}
