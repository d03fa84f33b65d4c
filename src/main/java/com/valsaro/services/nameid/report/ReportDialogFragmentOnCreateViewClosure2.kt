/*
 * Wraps the fragment as a (Boolean) -> Unit value; each call hands its argument unchanged to the
 * fragment it was built with.
 */
package com.valsaro.services.nameid.report

/** Forwards to [ReportDialogFragment.finishReport]. */
internal class ReportDialogFragmentOnCreateViewClosure2(
    private val receiver: ReportDialogFragment,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.finishReport(p1)
    }
}
