/*
 * Zero-argument callback that, when invoked, calls onCancelClicked on the fragment passed at
 * construction.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

internal class DeleteAllFragmentSetupClickListenersClosure1x8(private val fragment: DeleteAllFragment) : () -> Unit {
    fun invokeFragmentAction() = fragment.onCancelClicked()

    override fun invoke() = invokeFragmentAction()
}
