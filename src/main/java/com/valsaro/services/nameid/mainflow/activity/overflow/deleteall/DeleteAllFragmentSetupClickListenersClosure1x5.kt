/*
 * Zero-argument callback that, when invoked, calls onDeleteConfirmed on the fragment passed at
 * construction.
 */
package com.valsaro.services.nameid.mainflow.activity.overflow.deleteall

internal class DeleteAllFragmentSetupClickListenersClosure1x5(private val fragment: DeleteAllFragment) : () -> Unit {
    fun invokeFragmentAction() = fragment.onDeleteConfirmed()

    override fun invoke() = invokeFragmentAction()
}
