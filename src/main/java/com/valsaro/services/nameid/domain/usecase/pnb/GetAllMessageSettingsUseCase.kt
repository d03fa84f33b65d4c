/*
 * Exposes every stored message setting as a Flow from the DAO, so collectors receive the list
 * again whenever the DAO emits.
 */
package com.valsaro.services.nameid.domain.usecase.pnb

import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao
import com.valsaro.services.nameid.model.MessageSetting

import kotlinx.coroutines.flow.Flow

import org.koin.core.annotation.Single

@Single
class GetAllMessageSettingsUseCase(
    private val messageSettingDao: MessageSettingDao
) {
    /**
     * Returns the DAO's flow unchanged, with no filtering or mapping.
     */
    fun getAllMessageSettings(): Flow<List<MessageSetting>> {
        return messageSettingDao.observeAll()
    }
}
