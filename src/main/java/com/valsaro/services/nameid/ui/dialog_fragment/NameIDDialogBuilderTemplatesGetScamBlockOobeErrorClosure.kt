package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * Turns on scam-block presentation from the OOBE error CTA.
 */
internal class NameIDDialogBuilderTemplatesGetScamBlockOobeErrorClosure(
    private val host: ScamShieldDialogQueue.OobeErrorModalHost
) : () -> Unit {
    /**
     * Unlike the other OOBE closures, this neither handles the error nor dismisses.
     */
    override fun invoke() {
        host.showScamBlock()
    }
}
