/*
 * Reads feature badge state as a snapshot or a StateFlow, and records that a badged feature was
 * seen.
 */
package com.valsaro.services.nameid.ui.featurebadge

import kotlinx.coroutines.flow.StateFlow

interface FeatureBadgeRepo {
    fun getBadgeInfo(): FeatureBadgeInfo
    fun markVbcShown()
    fun getBadgeInfoFlow(): StateFlow<FeatureBadgeInfo>
    fun markReportSpamMessageShown()
    fun markKebabClicked()
}
