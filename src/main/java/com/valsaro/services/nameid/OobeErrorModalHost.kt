/*
 * Supplies the fragment manager that OOBE error dialogs are shown on, and receives a callback when
 * each of three error kinds is dismissed.
 */
package com.valsaro.services.nameid

import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.ui.dialog_fragment.ScamShieldDialogQueue

interface OobeErrorModalHost : ScamShieldDialogQueue.OobeErrorModalHost {
    fun getSupportFragmentManager(): FragmentManager
    fun onCallerIdErrorDismissed()
    fun onScamBlockErrorDismissed()
    fun onVbcErrorDismissed()
}
