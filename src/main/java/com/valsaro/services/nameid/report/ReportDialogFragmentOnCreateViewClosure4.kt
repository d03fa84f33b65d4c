/*
 * Lets a (Boolean) -> Unit callback reach the fragment; every invocation passes its Boolean
 * argument straight through to the stored fragment.
 */
package com.valsaro.services.nameid.report

/** Forwards to [ReportDialogFragment.showEnableScamBlockModal]. */
internal class ReportDialogFragmentOnCreateViewClosure4(
    private val receiver: ReportDialogFragment,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.showEnableScamBlockModal(p1)
    }
}
