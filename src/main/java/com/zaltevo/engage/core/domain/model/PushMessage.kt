/*
 * Models incoming push messages as a sealed hierarchy sharing a nullable messageId: a plain text
 * message with title and body, a rich message, or an empty message that holds only the id.
 */
package com.zaltevo.engage.core.domain.model

import org.json.JSONObject

sealed class PushMessage(val messageId: String?) {
    class TextPushMessage(
        messageId: String?,
        val title: String?,
        val body: String?,
    ) : PushMessage(messageId)

    /**
     * Only silent, iat, exp, payload and version are non-nullable; every other field may be
     * absent.
     */
    class RichPushMessage(
        messageId: String?,
        val jwt: String?,
        val getUrl: String?,
        val doneUrl: String?,
        val phoneNumber: String?,
        val tid: String?,
        val ctid: String?,
        val cvid: String?,
        val displayName: String?,
        val silent: Boolean,
        val iat: Long,
        val exp: Long,
        val payload: JSONObject,
        val version: Int,
    ) : PushMessage(messageId)

    class EmptyPushMessage(messageId: String?) : PushMessage(messageId)
}
