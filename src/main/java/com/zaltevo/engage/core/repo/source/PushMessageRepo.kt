/*
 * Implements ContentStateRepository by passing each call straight to EngageDataStore. That covers
 * saving a rich push message as the registration state, reading that state, and clearing the store
 * through clearAll. It adds no logic, and errors come from the data store.
 */
package com.zaltevo.engage.core.repo.source

import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.PushMessage
import com.zaltevo.engage.core.domain.repo.ContentStateRepository
import com.zaltevo.engage.core.util.exception.EngageInternalException

internal class PushMessageRepo(
    private val database: EngageDataStore
) : ContentStateRepository {
    @Throws(EngageInternalException::class)
    override fun clearState() = database.clearAll()
    @Throws(EngageInternalException::class)
    override fun getState() = database.getRegistrationState()
    @Throws(EngageInternalException::class)
    override fun saveState(pushMessage: PushMessage.RichPushMessage) = database.saveRegistrationState(pushMessage)
}
