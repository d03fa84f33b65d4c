/*
 * Wraps a dialog as a no-argument function that forwards to IclOverflowDialog.onCancelDelete for
 * it.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

class IclOverflowDialogCancelDelete(
    private val receiver: IclOverflowDialog
) : () -> Unit {

    override fun invoke() = cancelDelete()

    fun cancelDelete() = IclOverflowDialog.onCancelDelete(receiver)
}
