package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * OOBE host wrapper for VBC error handling.
 */
internal class NameIDDialogBuilderTemplatesGetVBCErrorClosure2(
    private val host: ScamShieldDialogQueue.OobeErrorModalHost
) : () -> Unit {
    /**
     * Makes the same call as the caller-ID OOBE closure, with no VBC-specific handling here.
     */
    override fun invoke() {
        host.handleOobeError()
    }
}
