/*
 * Wraps a dialog as a no-argument function that forwards to IclOverflowDialog.onLaunchDelete for
 * it.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

class IclOverflowDialogLaunchDelete(
    private val receiver: IclOverflowDialog
) : () -> Unit {

    override fun invoke() = launchDelete()

    fun launchDelete() = IclOverflowDialog.onLaunchDelete(receiver)
}
