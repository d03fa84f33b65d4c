package com.valsaro.services.nameid.utility

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valsaro.services.nameid.R
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder

/**
 * What the user is told when a number's preference (block, allow, voicemail) changes, and the dialog offering a
 * retry when the change fails.
 */
class ManageDialog {

    /** The confirmation of the change, or -1 when nothing changed. */
    @StringRes
    fun getMessageRes(oldAction: UserPreference.Action, newAction: UserPreference.Action): Int = when (newAction) {
        UserPreference.Action.BLOCKED -> R.string.manage_number_blocked
        UserPreference.Action.APPROVED -> R.string.manage_number_allowed
        UserPreference.Action.VOICEMAIL -> R.string.manage_number_voicemail
        UserPreference.Action.NONE -> when (oldAction) {
            UserPreference.Action.BLOCKED -> R.string.manage_number_unblocked
            UserPreference.Action.APPROVED -> R.string.manage_number_unallowed
            UserPreference.Action.VOICEMAIL -> R.string.manage_number_unvoicemail
            UserPreference.Action.NONE -> -1
        }
    }

    @StringRes
    fun getToastMessage(oldAction: UserPreference.Action, newAction: UserPreference.Action): Int =
        getMessageRes(oldAction, newAction)

    /**
     * The change to [newActionValue] failed with [statusCode]: "Try again" saves the number anew when it had no
     * preference before ([onRetrySave]), or repeats the update ([onRetryUpdate]).
     */
    fun showErrorDialog(
        context: Context,
        oldActionValue: Int,
        newActionValue: Int,
        commEventType: Int,
        fragmentManager: FragmentManager?,
        onRetryUpdate: () -> Unit,
        onRetrySave: () -> Unit,
        statusCode: Int,
    ) {
        val fm = fragmentManager ?: (context as? FragmentActivity)?.supportFragmentManager ?: return
        val newAction = UserPreference.Action.fromValue(newActionValue)
        NameIDDialogBuilder()
            .setTitle(R.string.manage_update_failed_title)
            .setMessage(if (newAction == UserPreference.Action.NONE) R.string.manage_remove_failed_message else R.string.manage_update_failed_message)
            .setPositiveButtonText(R.string.general_try_again)
            .setOnPositiveClick(if (oldActionValue == UserPreference.Action.NONE.value) onRetrySave else onRetryUpdate)
            .setNegativeButtonText(R.string.general_cancel)
            .setOnNegativeClick {}
            .show(fm)
    }
}
