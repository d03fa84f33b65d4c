package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * Delegates the OOBE error CTA to [ScamShieldDialogQueue.OobeErrorModalHost.handleOobeError].
 */
internal class NameIDDialogBuilderTemplatesGetCallerIdOobeErrorClosure(
    private val host: ScamShieldDialogQueue.OobeErrorModalHost
) : () -> Unit {
    /**
     * Does not call dismiss itself, unlike the 1x1 OOBE closure.
     */
    override fun invoke() {
        host.handleOobeError()
    }
}
