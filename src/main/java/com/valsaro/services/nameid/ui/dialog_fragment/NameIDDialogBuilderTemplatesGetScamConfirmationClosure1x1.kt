package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.scamBlock.ScamBlock

/**
 * Confirms the scam prompt by setting scam-blocked state.
 */
internal class NameIDDialogBuilderTemplatesGetScamConfirmationClosure1x1(
    private val presenter: ScamBlock.Presenter,
    private val view: ScamBlock.View
) : () -> Unit {
    /**
     * Always requests the on state, and this closure never passes false.
     */
    override fun invoke() {
        presenter.onToggleRequested(view, true)
    }
}
