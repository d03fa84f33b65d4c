package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.MainActivity

/**
 * Applies the captured upgrade state for the default upgrade modal.
 */
internal class NameIDDialogBuilderTemplatesGetDefaultUpgradeClosure1x1(
    private val activity: MainActivity,
    private val enabled: Boolean
) : () -> Unit {
    /**
     * Writes the value captured at construction, not one read at click time.
     */
    override fun invoke() {
        activity.isUpgradeActive = enabled
    }
}
