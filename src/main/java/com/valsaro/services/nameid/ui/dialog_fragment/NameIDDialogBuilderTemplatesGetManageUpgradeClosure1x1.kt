/*
 * Click action that clears the activity's upgrade flag; activity must be assigned before invoke,
 * or the lateinit access throws.
 */
package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.MainActivity

/**
 * Marks an inactive manage-upgrade modal state.
 */
internal class NameIDDialogBuilderTemplatesGetManageUpgradeClosure1x1 : () -> Unit {
    lateinit var activity: MainActivity
    override fun invoke() {
        activity.isUpgradeActive = false
    }
}
