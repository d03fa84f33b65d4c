package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * Closes the OOBE error flow without applying the inner CTA action.
 */
internal class NameIDDialogBuilderTemplatesGetOobeErrorClosure1x2(
    private val host: ScamShieldDialogQueue.OobeErrorModalHost
) : () -> Unit {
    /**
     * This is the dismiss-only counterpart of 1x1, and the CTA action is never run here.
     */
    override fun invoke() {
        host.dismiss()
    }
}
