package com.zaltevo.engage.core.domain.model

import org.json.JSONObject

/** Caller content pushed by Engage: its metadata, the content and variables JSON and the numbers it is shown for. */
class EngageContent(
    val metadata: EngageContentMetadata,
    val content: JSONObject,
    val variables: JSONObject,
    val aNumbers: List<String>,
    val contactId: Long = 0
) {
    /** The device contact the content describes (`content.contact.contactInfo`), if it has one. */
    val contact: EngageContact?
        get() = content.optJSONObject("contact")?.let { contact ->
            val info = contact.optJSONObject("contactInfo") ?: return null
            EngageContact(
                contactId,
                contact.optString("image"),
                info.optString("givenName"),
                info.optString("note"),
                variables.optString("varMessage")
            )
        }
}
