package com.valsaro.services.nameid.report

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * Defines the methods that [ReportStackedModalsController] must be able to delegate to a view
 * instance.
 *
 * [getHostContext] gives the host view's [Context][android.content.Context], [getHostFragmentManager] the
 * [FragmentManager] used to show the dialog for each modal.
 */
interface ReportStackedModalHost {

    /**
     * Supplies the context for modal dialogs; the controller passes its own context argument
     * instead and does not call this.
     */
    fun getHostContext(): Context
    /**
     * Queued modals are shown on this manager when they are popped, not when they are queued.
     */
    fun getHostFragmentManager(): FragmentManager

    /**
     * Called whenever a modal is dismissed.
     */
    fun onModalDismissed()

    /**
     * Called when all modals have been removed from the queue.
     */
    fun onQueueEmpty()

    fun onModalFinished()

    /**
     *  Used by the block success modal to dispatch the manage dialog toast.
     */
    fun showToast(message: Int)
}
