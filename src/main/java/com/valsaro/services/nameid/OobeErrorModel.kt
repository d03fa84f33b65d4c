/*
 * Turns failure flags left in preferences by OOBE into a queue of deferred dialog actions and
 * shows them one at a time. enqueueErrors reads the three flags and appends one action per set
 * flag, in scam block, caller ID, then VBC order. showNextError pops the head of the queue and
 * runs it. Each action clears its own flag when it runs, so a later enqueueErrors does not queue
 * that error again. The queue lives in a singleton, so queued actions, and the host each one
 * captures, stay held until they are popped.
 */
package com.valsaro.services.nameid

import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PreferenceUtils

import java.util.LinkedList
import java.util.NoSuchElementException

object OobeErrorModel {
    private val TAG = "OobeErrorModel#"

    /**
     * Holds deferred dialog actions in FIFO order. Calling enqueueErrors twice before the actions
     * run queues each flagged error twice, since flags are cleared only when an action runs.
     */
    private val pendingErrors: LinkedList<() -> Unit> = LinkedList()

    /**
     * The flag is reset before the dialog is built, so it stays cleared even if creating or
     * showing the dialog throws.
     */
    private fun callerIdErrorAction(host: OobeErrorModalHost): () -> Unit = {
        PreferenceUtils.putBoolean("PREF_CALLER_ID_OOBE_FAILED", false)

        LogUtil.debug(
            TAG,
            "Caller ID error from OOBE, showing error modal"
        )
        NameIDDialogBuilder.Companion
            .createCallerIdErrorDialog(host)
            .show(host.getSupportFragmentManager())
    }

    private fun scamBlockErrorAction(host: OobeErrorModalHost): () -> Unit = {
        PreferenceUtils.putBoolean("PREF_SCAM_BLOCK_OOBE_FAILED", false)
        LogUtil.debug(
            TAG,
            "Scam Block error from OOBE, showing error modal"
        )
        NameIDDialogBuilder.Companion
            .createScamBlockErrorDialog(host)
            .show(host.getSupportFragmentManager())
    }

    private fun vbcErrorAction(host: OobeErrorModalHost): () -> Unit = {
        PreferenceUtils.putBoolean("PREF_VBC_OOBE_FAILED", false)
        LogUtil.debug(
            TAG,
            "VBC error from OOBE, showing error modal"
        )
        NameIDDialogBuilder.Companion
            .createVbcErrorDialog(host)
            .show(host.getSupportFragmentManager())
    }

    /**
     * Only reads the flags and queues actions; nothing is shown until showNextError is called.
     */
    fun enqueueErrors(host: OobeErrorModalHost) {
        val isScamBlockError = PreferenceUtils.getBoolean("PREF_SCAM_BLOCK_OOBE_FAILED", false)
        LogUtil.info(
            TAG,
            "Scam Block error from OOBE? $isScamBlockError"
        )
        if (isScamBlockError) {
            pendingErrors.addLast(scamBlockErrorAction(host))
        }
        val isCallerIdError = PreferenceUtils.getBoolean("PREF_CALLER_ID_OOBE_FAILED", false)
        LogUtil.info(
            TAG,
            "Caller ID error from OOBE? $isCallerIdError"
        )
        if (isCallerIdError) {
            pendingErrors.addLast(callerIdErrorAction(host))
        }
        val isVbcError = PreferenceUtils.getBoolean("PREF_VBC_OOBE_FAILED", false)
        LogUtil.info(
            TAG,
            "VBC error from OOBE? $isVbcError"
        )
        if (isVbcError) {
            pendingErrors.addLast(vbcErrorAction(host))
        }
    }

    /**
     * Runs at most one queued action per call. On an empty queue, pop throws
     * NoSuchElementException, which is logged at debug level. Any other exception from the action
     * is logged, and because the action was already removed it is not retried.
     */
    fun showNextError() {
        try {
            pendingErrors.pop().invoke()
        } catch (e: NoSuchElementException) {
            LogUtil.debug(TAG, "No more OOBE errors to show.")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error while trying to pop OOBE error modal. >:-(", e)
        }
    }
}
