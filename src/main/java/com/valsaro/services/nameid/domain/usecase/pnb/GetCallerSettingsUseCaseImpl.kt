/*
 * Returns the caller settings as a plain list, not LiveData, read once per invoke from a
 * CallerSettingsRepo that defaults to CallerSettingsRepoImpl.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.model.CallerSetting
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepo
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepoImpl

class GetCallerSettingsUseCaseImpl(
    private val callerSettingsRepo: CallerSettingsRepo = CallerSettingsRepoImpl()
) : GetCallerSettingsUseCase {
    override fun invoke(): List<CallerSetting> {
        return callerSettingsRepo.getCallerSettings()
    }
}
