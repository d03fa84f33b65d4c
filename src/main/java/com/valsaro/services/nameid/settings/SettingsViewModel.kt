/*
 * Keeps a live map of badge counts per settings blade, refreshed from the feature badge
 * repository's flow. It also passes VBC clicks and report-spam-message shown marks back to that
 * repository. Each emission replaces the whole map, and only the VBC and report-spam-message
 * entries can differ from 0. The build type decides whether the debug blade is visible.
 */
package com.valsaro.services.nameid.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valsaro.services.nameid.ui.featurebadge.FeatureBadgeInfo
import com.valsaro.services.nameid.ui.featurebadge.FeatureBadgeRepo
import com.valsaro.services.nameid.ui.featurebadge.FeatureBadgeRepoImpl
import com.valsaro.services.nameid.utility.BuildUtils
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.SubscriptionHelper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel (
    private val buildUtils: BuildUtils = BuildUtils(),
    private val subHelper: SubscriptionHelper = SubscriptionHelper.getGlobalInstance(),
    private val badgeRepo: FeatureBadgeRepo = FeatureBadgeRepoImpl(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): ViewModel() {

    private val TAG = SettingsViewModel::class.java.simpleName + "#"

    /**
     * Starts with keys 0 through 8 all at 0, so observers get a full map before the repository
     * emits anything.
     */
    private val mutableBadgeCounts: MutableLiveData<Map<Int, Int>> =
        MutableLiveData((0..8).associateWith { 0 })
    val badgeCounts: LiveData<Map<Int, Int>>
        get() = mutableBadgeCounts

    init {
        LogUtil.debug(TAG, "init")
        // Collection starts on the injected dispatcher (IO by default) and lasts until
        // viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            badgeRepo.getBadgeInfoFlow().collect {
                updateBadgeCounts(it)
            }
        }
    }



    private fun updateBadgeCounts(info: FeatureBadgeInfo) {
        LogUtil.debug(TAG, "$info")
        // Runs on the background dispatcher, so the value is posted
        mutableBadgeCounts.postValue(mapOf(
            SettingsBladeIndex.NEW_PRO to 0,
            SettingsBladeIndex.BUSINESS_PROFILES to 0,
            SettingsBladeIndex.NUMBER_LOOKUP to 0,
            SettingsBladeIndex.VBC to info.getSubSectionBadgeCount(FeatureBadgeInfo.SubSection.VBC),
            SettingsBladeIndex.CALL_FILTERING to 0,
            SettingsBladeIndex.REPEAT_CALL_PROTECTION to 0,
            SettingsBladeIndex.EMAIL_VERIFICATION to 0,
            SettingsBladeIndex.NEED_HELP to 0,
            SettingsBladeIndex.REPORT_SPAM_MESSAGE to info.getSubSectionBadgeCount(FeatureBadgeInfo.SubSection.REPORT_SPAM_MESSAGE)
        ))
    }

    fun markReportSpamMessageShown() {
        badgeRepo.markReportSpamMessageShown()
    }

    /**
     * Only the VBC index changes repository state; clicks on any other index are ignored.
     */
    fun onBladeClick(index: Int) {
        when (index) {
            SettingsBladeIndex.VBC -> badgeRepo.markVbcShown()
        }
    }

    fun isDebugBladeVisible(): Boolean {
        return buildUtils.isDebugBuild() || buildUtils.isDevBuild() || buildUtils.isQaBuild() || buildUtils.isStagingBuild()
    }
}
