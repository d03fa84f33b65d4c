/*
 * Shows the delete-all dialog for a call type and reports whether it was shown. Koin provides one
 * shared instance, so the FragmentManager is passed on each call instead of being held.
 */
package com.valsaro.services.nameid.core.domain.usecase.activity.navigation

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.mainflow.activity.overflow.deleteall.DeleteAllFragment
import com.valsaro.services.nameid.model.activity.CallType
import org.koin.core.annotation.Single

@Single
@StabilityInferred(parameters = 0)
class GoToDeleteAllFromActivityUseCase {

    fun showDeleteAll(fragmentManager: FragmentManager, tabIndex: CallType): Boolean {
        val fragment: DialogFragment = DeleteAllFragment(tabIndex)
        // Returns false without showing when the manager is destroyed or its state is saved;
        // exceptions thrown by show propagate to the caller.
        if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
            fragment.show(fragmentManager, "REPORT_CALL_PICKER")
            return  true
        }
        return false
    }
}
