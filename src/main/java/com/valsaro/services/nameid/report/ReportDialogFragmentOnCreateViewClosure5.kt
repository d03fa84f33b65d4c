/*
 * Wraps the fragment as an (Int) -> Unit value; each call passes its Int argument unchanged to the
 * stored fragment.
 */
package com.valsaro.services.nameid.report

/** Forwards to [ReportDialogFragment.onAnswerChanged]. */
internal class ReportDialogFragmentOnCreateViewClosure5(
    private val receiver: ReportDialogFragment,
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.onAnswerChanged(p1)
    }
}
