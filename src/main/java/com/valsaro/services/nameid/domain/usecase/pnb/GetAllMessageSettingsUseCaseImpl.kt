/*
 * Exposes every stored MessageSetting as observable LiveData by passing the call straight to a
 * MessageSettingDao, which defaults to the Realm-backed DAO and can be replaced through the
 * constructor.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import androidx.lifecycle.LiveData
import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingDaoRealmImpl
import com.valsaro.services.nameid.core.repository.messagesetting.MessageSettingDao
import com.valsaro.services.nameid.model.MessageSetting

class GetAllMessageSettingsUseCaseImpl(
    private val messageSettingDao: MessageSettingDao = MessageSettingDaoRealmImpl()
) : GetAllMessageSettingsUseCase {
    override fun execute(): LiveData<List<MessageSetting>> {
        return messageSettingDao.getAllLiveData()
    }
}
