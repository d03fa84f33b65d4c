package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepositoryImpl

class GetCallerSettingsUseCase(
  // Defaults to the standard repository implementation; another one can be passed in
  private val callerSettingsRepo : CallerSettingsRepository = CallerSettingsRepositoryImpl()
) {
  /**
   * Passes the repository's list straight through, with no filtering or sorting; this class adds
   * no logic of its own.
   */
  fun getCallerSettings(): List<CallerSetting> = callerSettingsRepo.getAllCallerSettings()
}
