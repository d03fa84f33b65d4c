package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.MainActivity

/**
 * Activates the upgrade state for the category upgrade modal.
 */
internal class NameIDDialogBuilderTemplatesGetCategoryUpgradeClosure1x1 : () -> Unit {
    /**
     * Must be assigned before invoke, since reading an unset lateinit throws.
     */
    lateinit var activity: MainActivity
    override fun invoke() {
        activity.isUpgradeActive = true
    }
}
