package com.valsaro.services.nameid.report

/** Forwards to [ReportDialogFragment.onAnswerChange]. */
internal class ReportDialogFragmentOnCreateViewClosure5(
    private val receiver: ReportDialogFragment,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.onAnswerChange(p1)
    }
}
