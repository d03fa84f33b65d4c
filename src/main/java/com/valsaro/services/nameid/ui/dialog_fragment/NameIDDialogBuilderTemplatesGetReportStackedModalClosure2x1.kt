package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.report.ReportStackedModalHost

/**
 * Notifies the report host that the stacked modal has finished.
 */
internal class NameIDDialogBuilderTemplatesGetReportStackedModalClosure2x1(
    private val host: ReportStackedModalHost
) : () -> Unit {
    /**
     * Forwards the finish signal only and dismisses nothing itself.
     */
    override fun invoke() {
        host.onModalFinished()
    }
}
