/*
 * Wraps the fragment as a function value taking an Event of a Throwable; each call passes that
 * event unchanged to the fragment given at construction.
 */
package com.valsaro.services.nameid.report

import com.valsaro.services.nameid.utility.Event

/** Forwards to [ReportDialogFragment.showErrorDialog]. */
internal class ReportDialogFragmentOnCreateViewClosure3(
    private val receiver: ReportDialogFragment,
) : (Event<out Throwable>) -> Unit {
    override fun invoke(p1: Event<out Throwable>) {
        receiver.showErrorDialog(p1)
    }
}
