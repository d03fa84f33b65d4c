/*
 * Exposes the caller-settings repository's observable list as a Flow, for collectors that want
 * updates as settings change rather than a single read.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository

import kotlinx.coroutines.flow.Flow

import org.koin.core.annotation.Single

@Single
class GetAllCallerSettingsUseCase(
    private val callerSettingRepo: CallerSettingsRepository
) {
    /**
     * Only delegates; each collector gets whatever the repository emits.
     */
    fun getAllCallerSettings(): Flow<List<CallerSetting>> {
        return callerSettingRepo.observeCallerSettings()
    }
}
