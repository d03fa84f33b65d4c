package com.valsaro.services.nameid.ui.dialog_fragment

import com.valsaro.services.nameid.MainActivity

/**
 * Upgrade-state guard for inactive manage empty-list modals.
 */
internal class NameIDDialogBuilderTemplatesGetManageEmptyListInactiveClosure1x1 : () -> Unit {
    /**
     * Must be assigned before invoke, since an unset lateinit throws on access.
     */
    lateinit var activity: MainActivity
    override fun invoke() {
        activity.isUpgradeActive = false
    }
}
