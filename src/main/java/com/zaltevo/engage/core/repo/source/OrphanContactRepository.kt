/*
 * Turns each orphaned contact into schedulable content in the data store. For every orphan, it
 * runs the store's validity check on its metadata, saves its numbers as commands under its cvid,
 * builds a minimal contact JSON holding only the display name, and schedules that content against
 * the orphan's contact id.
 */
package com.zaltevo.engage.core.repo.source

import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.OrphanContactContent
import com.zaltevo.engage.core.domain.repo.OrphanContactRepository as DomainOrphanContactRepository
import org.json.JSONObject

/**
 * @suppress
 */
class OrphanContactRepository(private val db: EngageDataStore): DomainOrphanContactRepository {

    override fun deleteOrphanContacts(orphans: List<OrphanContactContent>) {
        for(o in orphans) {
            db.isContentValid(o.ecm)
            db.saveCommands(o.ecm.cvid, o.aNumbers)

            // JSONObject.quote escapes the name, so a display name such as Ann "A" becomes "Ann
            // \"A\"" and still parses as valid JSON.
            val ecu = """
                {
                    "contact": {
                        "contactInfo": {
                            "givenName": ${JSONObject.quote(o.displayName)}
                        }
                    }
                }
            """.trimIndent()
            // The second JSON argument is an empty object, so the content carries only the given
            // name and the numbers.
            val content = EngageContent(
                o.ecm,
                JSONObject(ecu),
                JSONObject("{}"),
                o.aNumbers,
                o.contactId
            )

            db.scheduleContent(content, o.contactId)
        }
    }
}
