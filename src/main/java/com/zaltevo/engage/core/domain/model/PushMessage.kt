package com.zaltevo.engage.core.domain.model

import org.json.JSONObject

sealed class PushMessage(val messageId: String?) {
    class TextPushMessage(
        messageId: String?,
        val title: String?,
        val body: String?,
    ) : PushMessage(messageId)

    class RichPushMessage(
        messageId: String?,
        val title: String?,
        val body: String?,
        val imageUrl: String?,
        val actionUrl: String?,
        val channel: String?,
        val sound: String?,
        val category: String?,
        val tag: String?,
        val silent: Boolean,
        val sentAt: Long,
        val expiresAt: Long,
        val variables: JSONObject,
        val priority: Int,
    ) : PushMessage(messageId)

    class EmptyPushMessage(messageId: String?) : PushMessage(messageId)
}
