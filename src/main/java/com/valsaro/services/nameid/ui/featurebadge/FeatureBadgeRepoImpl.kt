/*
 * Derives badge counts from persisted boolean flags and publishes them through a StateFlow. Each
 * mark call writes its flag, then refreshBadgeInfo rebuilds the whole FeatureBadgeInfo from
 * preferences and pushes it to the flow. Both getters refresh first, so they reflect flags written
 * elsewhere.
 */
package com.valsaro.services.nameid.ui.featurebadge

import com.valsaro.services.nameid.utility.PreferenceUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FeatureBadgeRepoImpl(
    private val prefUtil: PreferenceUtils = PreferenceUtils.getGlobalinstance()
) : FeatureBadgeRepo {

    /**
     * Starts with an empty map, so every count reads 0 until the first refresh.
     */
    private val infoState = MutableStateFlow(FeatureBadgeInfo())

    /**
     * Read from preferences on every access: 1 until the flag is set true, then 0.
     */
    private val kebabBadgeCount: Int get() = if (!prefUtil.getBoolean("HAS_CLICKED_KEBAB", false)) 1 else 0

    private val reportSpamBadgeCount: Int get() = if (!prefUtil.getBoolean("PREF_HAS_SHOWN_REPORT_SPAM_MESSAGE", false)) 1 else 0

    private val vbcBadgeCount get() = if (!prefUtil.getBoolean("PREF_HAS_SHOWN_VBC", false)) 1 else 0

    override fun getBadgeInfo(): FeatureBadgeInfo {
        refreshBadgeInfo()
        return infoState.value
    }

    override fun markVbcShown() {
        prefUtil.putBoolean("PREF_HAS_SHOWN_VBC", true)
        refreshBadgeInfo()
    }

    override fun getBadgeInfoFlow(): StateFlow<FeatureBadgeInfo> {
        refreshBadgeInfo()
        return infoState
    }

    override fun markReportSpamMessageShown() {
        prefUtil.putBoolean("PREF_HAS_SHOWN_REPORT_SPAM_MESSAGE", true)
        refreshBadgeInfo()
    }

    override fun markKebabClicked() {
        prefUtil.putBoolean("HAS_CLICKED_KEBAB", true)
        refreshBadgeInfo()
    }

    fun refreshBadgeInfo() {
        val newInfo = FeatureBadgeInfo(
            mapOf(
                FeatureBadgeInfo.SubSection.VBC to vbcBadgeCount,
                FeatureBadgeInfo.SubSection.KEBAB to kebabBadgeCount,
                FeatureBadgeInfo.SubSection.REPORT_SPAM_MESSAGE to reportSpamBadgeCount
            )
        )

        // A new instance is assigned each time, and FeatureBadgeInfo has no equals override, so
        // the StateFlow treats it as changed and emits even when the counts match.
        infoState.value = newInfo
    }
}
