/*
 * A stateless singleton whose invocation does nothing, delegating to noOp.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

internal object RnlLandingFragmentUpdatePNBClosure : () -> Unit {
    override fun invoke() = noOp()
    fun noOp() {
        // no-op
    }
}
