package com.valsaro.services.nameid.report

/**
 * Lists the types of modal to show when report was submitted but an exception was caught. This is
 * used by [ReportStackedModalsController] to know which modal was chosen and how to display it.
 */
sealed class ReportStackedModalType {

    /**
     * Stateless singletons, so `when` or identity checks are enough to tell them apart.
     */
    object BlockFailed : ReportStackedModalType()

    object ReportFailed : ReportStackedModalType()

    object ScamBlockFailed : ReportStackedModalType()
}
