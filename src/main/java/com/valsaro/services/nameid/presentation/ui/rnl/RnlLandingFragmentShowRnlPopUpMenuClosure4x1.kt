/*
 * Invoking it refreshes the held fragment's menu state for the held view, and nothing more.
 */
package com.valsaro.services.nameid.presentation.ui.rnl

import android.view.View

internal class RnlLandingFragmentShowRnlPopUpMenuClosure4x1(
    private val fragment: RnlLandingFragment,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        fragment.refreshMenuState(view)
    }
}
