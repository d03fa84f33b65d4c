/*
 * Returns every message setting as a plain list on each invoke, read from a Realm-backed DAO that
 * each instance creates for itself.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.database.messagesetting.MessageSettingDaoRealmImpl
import com.valsaro.services.nameid.model.MessageSetting

class GetMessageSettingsUseCaseImpl : GetMessageSettingsUseCase {

    private val messageSettingDao = MessageSettingDaoRealmImpl()

    override fun invoke(): List<MessageSetting> {
        return messageSettingDao.getAll()
    }
}
