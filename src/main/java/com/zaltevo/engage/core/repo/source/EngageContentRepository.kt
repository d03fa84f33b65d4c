/*
 * Backs content delivery by forwarding each call directly to the data store. Callers can read the
 * queued command ids for a cvid, schedule content against a cached contact id, check metadata
 * validity, prune entries older than a cursor, and remove content. No state is held here besides
 * the store.
 */
package com.zaltevo.engage.core.repo.source

import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.EngageContentMetadata
import com.zaltevo.engage.core.domain.repo.ContentDeliveryRepository as DomainContentDeliveryRepository
import com.zaltevo.engage.core.util.exception.EngageInternalException

/**
 * @suppress
 */
internal class EngageContentRepository(private val db: EngageDataStore) :
    DomainContentDeliveryRepository {

    override fun getQueuedContentIds(cvid: String): List<String> {
        // Queued content ids for a cvid are the commands the store has saved under that cvid.
        return db.getCommandsFor(cvid)
    }

    override fun scheduleContent(content: EngageContent, cachedContactId: Long) {
        db.scheduleContent(content, cachedContactId)
    }

    @Throws(EngageInternalException::class)
    override fun isContentValid(metadata: EngageContentMetadata): Boolean {
        return db.isContentValid(metadata)
    }

    @Throws(EngageInternalException::class)
    override fun deleteOlderThan(cursor: Long) {
        // The cursor is passed through unchanged, and the store decides what "older" means.
        db.deleteOlderThan(cursor)
    }

    @Throws(EngageInternalException::class)
    override fun removeContent(content: EngageContent) {
        db.removeContent(content)
    }

}
