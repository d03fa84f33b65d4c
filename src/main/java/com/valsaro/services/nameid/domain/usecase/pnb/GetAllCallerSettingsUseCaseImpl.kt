/*
 * Exposes every stored CallerSetting as observable LiveData by passing the call straight to a
 * CallerSettingDao, which defaults to the Realm-backed DAO and can be replaced through the
 * constructor.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import androidx.lifecycle.LiveData
import com.valsaro.services.nameid.domain.database.callersetting.CallerSettingDao
import com.valsaro.services.nameid.domain.database.callersetting.CallerSettingDaoRealmImpl
import com.valsaro.services.nameid.model.CallerSetting

class GetAllCallerSettingsUseCaseImpl(
    private val callerSettingsDao: CallerSettingDao = CallerSettingDaoRealmImpl()
) : GetAllCallerSettingsUseCase {
    override fun execute(): LiveData<List<CallerSetting>> {
        return callerSettingsDao.getAllLiveData()
    }
}
