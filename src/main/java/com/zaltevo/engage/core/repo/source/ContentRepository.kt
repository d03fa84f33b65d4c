/*
 * Serves stored content identifiers by delegating every call to the data store. Each domain query
 * maps onto one store query. Delivered contents come from the store's full content list, expired
 * contents from its pending list, and per-package contents from a lookup by tag.
 */
package com.zaltevo.engage.core.repo.source

import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.ContactIdAndTid
import com.zaltevo.engage.core.domain.model.CvidAndTid
import com.zaltevo.engage.core.domain.repo.ContentRepository as DomainContentRepository
import com.zaltevo.engage.core.util.exception.EngageInternalException

/**
 * @suppress
 */
internal class ContentRepository(private val db: EngageDataStore) : DomainContentRepository {

    @Throws(EngageInternalException::class)
    override fun getDeliveredContents(): MutableList<CvidAndTid> {
        return db.getAllContents()
    }

    @Throws(EngageInternalException::class)
    override fun getExpiredContents(): MutableList<CvidAndTid> {
        // The expired list is whatever the store reports as pending; no expiry check is done here.
        return db.getPendingContents()
    }

    @Throws(EngageInternalException::class)
    override fun getContentsForPackage(cvid: String): List<CvidAndTid> {
        // The cvid argument is used as the tag for the store lookup.
        return db.getContentsByTag(cvid)
    }

    override fun findContentsByIds(cvids: List<String>): List<ContactIdAndTid> {
        return db.findContentsByIds(cvids)
    }

    override fun deleteContents(cvids: List<String>) {
        return db.deleteContents(cvids)
    }

}
