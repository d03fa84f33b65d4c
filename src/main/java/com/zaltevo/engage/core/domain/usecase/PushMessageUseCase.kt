package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.model.PushMessage

/**
 * Use case for handling a simple text push message notification.
 */
class PushMessageUseCase(
    context: Context,
    val pushMessage: PushMessage.TextPushMessage,
)
