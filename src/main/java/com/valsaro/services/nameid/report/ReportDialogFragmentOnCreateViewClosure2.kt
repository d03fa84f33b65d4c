package com.valsaro.services.nameid.report

/** Forwards to [ReportDialogFragment.onReportComplete]. */
internal class ReportDialogFragmentOnCreateViewClosure2(
    private val receiver: ReportDialogFragment,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.onReportComplete(p1)
    }
}
