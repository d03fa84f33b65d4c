/*
 * Shows NameIDDialogBuilder dialogs one at a time through a FragmentManager. enqueue shows a
 * builder at once when no dialog is tracked, and otherwise appends it to a first-in, first-out
 * list. Each shown dialog gets a dismiss listener that pops and shows the next pending builder,
 * and clears currentDialog once the list is empty. Also declares a host interface with retry,
 * cancel and dismissal callbacks for an error modal.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.LinkedList

class ScamShieldDialogQueue(private val fragmentManager: FragmentManager) {

    private var currentDialog: NameIDDialogFragment? = null
    private val pendingDialogs: LinkedList<NameIDDialogBuilder> = LinkedList()

    private fun showDialog(dialogBuilder: NameIDDialogBuilder) {
        val dialog = dialogBuilder.show(fragmentManager)
        // This listener is the only thing that advances the queue past the current dialog.
        dialog.setDismissListener(object : NameIDDialogFragment.DismissListener {
            override fun onDismiss() {
                showNextDialog()
            }
        })
        this.currentDialog = dialog
    }

    private fun noDialogVisible(): Boolean {
        // Counts any DialogFragment, not only queued ones, so a visible NameIDProgressDialog makes
        // new builders wait in the queue.
        return fragmentManager.fragments.filterIsInstance<DialogFragment>().isEmpty()
    }

    private fun showNextDialog() {
        if (pendingDialogs.isNotEmpty()) {
            // pop takes from the head while enqueue adds at the tail, which keeps arrival order.
            val nextDialog = pendingDialogs.pop()
            showDialog(nextDialog)
        }
        else {
            // Clearing this lets the next enqueue show its dialog immediately.
            currentDialog = null
        }
    }

    fun enqueue(dialogBuilder: NameIDDialogBuilder) {
        val currentVisibleDialog = currentDialog
        when {
            currentVisibleDialog == null -> showDialog(dialogBuilder)
            noDialogVisible() -> { // The tracked dialog is no longer shown, so it is treated as stale.
                this.currentDialog = null
                showDialog(dialogBuilder)
            }
            else -> pendingDialogs.addLast(dialogBuilder)
        }
    }

    interface OobeErrorModalHost {
        val context: Context
        fun onRetry()
        fun onCancel()

        fun onModalDismissed()

        /** The error modal's call to action (retry the feature that failed). */
        fun handleOobeError()

        fun dismiss()

        fun showScamBlock()
    }
}
