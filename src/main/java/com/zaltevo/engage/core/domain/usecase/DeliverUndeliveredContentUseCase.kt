/*
 * Loads the undelivered content for the stored session id and locale, parses each item with
 * ParsePushMessageUseCase and passes only rich push messages to ContentPushUseCase, tagged with
 * the delivery method "Call Home". The whole loop sits in one try, so an EngageException from the
 * fetch or from any item stops the remaining items and is only logged.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context

import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.PushMessage
import com.zaltevo.engage.core.domain.repo.UndeliveredContentRepository as ContentRepository2
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.util.log.L

class DeliverUndeliveredContentUseCase(
    private val contentRepo: ContentRepository2,
    private val pushActionUseCase: ParsePushMessageUseCase,
    private val contentPushUseCase: ContentPushUseCase,
    private val prefs: PreferenceStore
) :
    UseCase<Context, Unit>() {

    override fun doExecute(params: Context) {
        val context = params
        try {
            val contents = contentRepo.getUndeliveredContents(
                prefs.getSessionId(context),
                prefs.getLocale(context)
            )
            contents.forEach {
                val content = pushActionUseCase.run(it)

                // Any other parsed result is skipped without a log entry.
                if (content is PushMessage.RichPushMessage) {
                    contentPushUseCase.run(
                        ContentPushUseCase.ContentPushParams(
                            context,
                            content,
                            // source is always `Call Home` in this use case
                            deliveryMethod = "Call Home"
                        )
                    )
                }
            }
        } catch (ex: EngageException) {
            // Nothing is rethrown, so the caller sees a normal return even when no content was
            // delivered.
            L.e(ex.message)
        }
    }
}
