/*
 * Returns the message settings that a MessageSettingDao reports as user preferences, to the
 * callers of this use case.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.model.MessageSetting

class GetMessageSettingsUseCase(
  private val messageSettingDao: MessageSettingDao
) {
  /**
   * The DAO result is cast to a list; a result that is not a List throws ClassCastException here.
   */
  fun getMessageSettings(): List<MessageSetting> = messageSettingDao.getUserPreferences() as List<MessageSetting>
}
