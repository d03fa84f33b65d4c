package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * No-op action for the report stacked modal.
 */
internal object NameIDDialogBuilderTemplatesGetReportStackedModalClosure : () -> Unit {
    /**
     * A single shared instance is enough because invoke has no effect.
     */
    override fun invoke() = Unit
}
