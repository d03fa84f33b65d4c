package com.valsaro.services.nameid.ui.dialog_fragment

/**
 * No-op secondary action for the report stacked modal.
 */
internal object NameIDDialogBuilderTemplatesGetReportStackedModalClosure2x2 : () -> Unit {
    /**
     * As an object, one shared no-op instance serves every caller.
     */
    override fun invoke() = Unit
}
