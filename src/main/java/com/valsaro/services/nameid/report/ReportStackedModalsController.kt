package com.valsaro.services.nameid.report

import android.content.Context
import android.content.DialogInterface
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.ui.dialog_fragment.NameIDDialogBuilder
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.ManageDialog
import com.valsaro.services.nameid.utility.PreferenceUtils
import java.util.LinkedList
import java.util.NoSuchElementException

/**
 * Orchestrates the sequential showing of the modals defined in [NameIDDialogBuilder] based on
 * the outcome of the last report, read via shared preference values.
 *
 * When a modal is chosen to be shown, it is added to an internal queue. When a modal is
 * dismissed, the host is notified. If the queue runs out of modals, the host is notified so it
 * can go on with the app's flow.
 */
object ReportStackedModalsController {

    private const val TAG = "ReportStackedModalsController#"
    private var emptyQueueListener: ActionListener? = null
    /**
     * FIFO of deferred show actions. The addLast calls in init plus pop, which takes the head, fix
     * the display order.
     */
    private val queue = LinkedList<(() -> Unit)>()
    /**
     * Assigned in init before any modal function is built. The queued lambdas read it when they
     * run.
     */
    private lateinit var dismissListener: DialogInterface.OnDismissListener

    /**
     * Clears the failed block preference and produces a function that shows the failed block
     * modal.
     */
    private fun blockFailedModal(host: ReportStackedModalHost, context: Context): () -> Unit {
        // The flag is cleared when the modal is queued, not when it is shown. If the queue is
        // dropped before display, the modal is never offered again.
        PreferenceUtils.remove("QUEUED_MODAL_REPORT_ADD_BLOCK_EXCEPTION")
        return {
            NameIDDialogBuilder.createReportStackedModal(
                host,
                ReportStackedModalType.BlockFailed,
                context,
                null,
                dismissListener
            ).show(host.getHostFragmentManager())
        }
    }

    /**
     * Clears the block success preference and produces a function that shows a successful block
     * toast.
     */
    private fun blockSuccessToast(host: ReportStackedModalHost): () -> Unit {
        PreferenceUtils.remove("QUEUED_MODAL_REPORT_ADD_BLOCK_SUCCESS")

        // A toast has no dismiss callback, so this calls onModalDismissed itself to keep the chain
        // advancing.
        return {
            host.showToast(ManageDialog().getToastMessage(
                    UserPreference.Action.NONE,
                    UserPreference.Action.BLOCKED
                ))
            host.onModalDismissed()
        }
    }

    /**
     * Clears the failed report preference and produces a function that shows the failed report
     * modal.
     */
    private fun reportFailedModal(host: ReportStackedModalHost, context: Context): () -> Unit {
        PreferenceUtils.remove("QUEUED_MODAL_REPORT_SEND_REPORT_EXCEPTION")
        return {
            NameIDDialogBuilder.createReportStackedModal(
                host,
                ReportStackedModalType.ReportFailed,
                context,
                null,
                dismissListener
            ).show(host.getHostFragmentManager())
        }
    }

    /**
     * Clears the failed scamblock activation preference and produces a function that shows the
     * failed scamblock activation modal.
     */
    private fun scamBlockFailedModal(host: ReportStackedModalHost, context: Context): () -> Unit {
        PreferenceUtils.remove("QUEUED_MODAL_REPORT_ENABLE_SCAMBLOCK_EXCEPTION")
        return {
            NameIDDialogBuilder.createReportStackedModal(
                host,
                ReportStackedModalType.ScamBlockFailed,
                context,
                null,
                dismissListener
            ).show(host.getHostFragmentManager())
        }
    }

    /**
     * Attaches the host view to the controller and fills the queue with the modals flagged in the
     * shared preferences.
     */
    fun init(host: ReportStackedModalHost, context: Context) {
        // Entries left from an earlier init are discarded, and their preference flags were already
        // removed.
        queue.clear()

        // Replaces any listener bound to an earlier host. This singleton keeps the last host
        // referenced until the next init.
        dismissListener = DialogInterface.OnDismissListener {
            host.onModalDismissed()
        }

        emptyQueueListener = ActionListener {
            host.onQueueEmpty()
        }

        // Feed the queue with whichever result modals we need to show.
        val failedSend = PreferenceUtils.getBoolean("QUEUED_MODAL_REPORT_SEND_REPORT_EXCEPTION", false)
        LogUtil.debug(TAG, "Failed report? $failedSend")
        if (failedSend) {
            queue.addLast(reportFailedModal(host, context))
        }

        val failedBlock = PreferenceUtils.getBoolean("QUEUED_MODAL_REPORT_ADD_BLOCK_EXCEPTION", false)
        LogUtil.debug(TAG, "Failed block? $failedBlock")
        if (failedBlock) {
            queue.addLast(blockFailedModal(host, context))
        }

        val failedScamBlockActivation =
            PreferenceUtils.getBoolean("QUEUED_MODAL_REPORT_ENABLE_SCAMBLOCK_EXCEPTION", false)
        LogUtil.debug(TAG, "Failed scamblock activation? $failedScamBlockActivation")
        if (failedScamBlockActivation) {
            queue.addLast(scamBlockFailedModal(host, context))
        }

        val successfulBlock = PreferenceUtils.getBoolean("QUEUED_MODAL_REPORT_ADD_BLOCK_SUCCESS", false)
        LogUtil.debug(TAG, "Block successful? $successfulBlock")
        if (successfulBlock) {
            queue.addLast(blockSuccessToast(host))
        }
    }

    /**
     * Attempt to retrieve and invoke the longest- standing queued function, or notify the empty
     * queue listener to allow the host view to continue with operations unrelated to this controller.
     */
    fun showNextModal() {
        try {
            // On an empty LinkedList, pop throws NoSuchElementException, which serves as the
            // end-of-queue signal.
            queue.pop().invoke()
        } catch (ne: NoSuchElementException) {
            LogUtil.info(TAG, "No more stacked modals to show.")
            // Null until init runs, so calling this beforehand does nothing.
            emptyQueueListener?.execute()
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error while trying to pop report stacked modal queue.", e)
        }
    }
}
