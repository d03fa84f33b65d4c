package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * Runs the OOBE error CTA and then closes the modal via [ScamShieldDialogQueue.OobeErrorModalHost.dismiss].
 */
internal class NameIDDialogBuilderTemplatesGetOobeErrorClosure1x1(
    private val action: () -> Unit,
    private val host: ScamShieldDialogQueue.OobeErrorModalHost
) : () -> Unit {
    /**
     * The action runs first, while the modal is still shown, and if it throws, dismiss is skipped.
     */
    override fun invoke() {
        action.invoke()
        host.dismiss()
    }
}
