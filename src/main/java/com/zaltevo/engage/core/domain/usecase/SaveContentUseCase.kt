/*
 * Stores delivered content on ThreadUtil.executor through AsyncUseCase. It first cleans stale
 * content, then merges the numbers already queued for the same cvid into the content. After that
 * it optionally creates a contact and always schedules the content. The whole sequence holds a
 * lock on this instance, so two saves on the same instance never interleave these steps.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.repo.ComponentRepository
import com.zaltevo.engage.core.domain.repo.ContentDeliveryRepository
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.log.L

class SaveContentUseCase(
        private val contentRepo: ContentDeliveryRepository,
        private val compRepo: ComponentRepository,
        private val cleanContentUseCase: ContentCleaner,
        private val analytics: IAnalyticsManager

) : AsyncUseCase<SaveContentUseCase.Params, Unit>(ThreadUtil.executor) {

    class Params(val context: Context, val engageContent: EngageContent)

    override fun run(params: Params) {
        val start = System.currentTimeMillis()
        val context = params.context.applicationContext
        var origContent = params.engageContent

        synchronized(this) {
            cleanContentUseCase.execute(ContentCleaner.CleanParams(context))
            val queuedIds = contentRepo.getQueuedContentIds(origContent.metadata.cvid)

            cleanContentUseCase.execute(ContentCleaner.CleanParams(context,
                    origContent.metadata.cvid))
            // Example of the merge: aNumbers [a, b] with queued [b, c] yields [a, b, c], because
            // the set drops duplicates.
            origContent = EngageContent(
                    origContent.metadata,
                    origContent.content,
                    origContent.variables,
                    (origContent.aNumbers.toSet() + queuedIds).toList()
            )

            // Stays -1 when no contact is created or creation fails, and that value is passed to
            // scheduleContent.
            var contactUri: Long = -1L
            try {
                contentRepo.isContentValid(origContent.metadata)
                contentRepo.removeContent(origContent)
                origContent.contact?.let { ci ->
                    L.d("Creating contact")

                        if (compRepo.isFeatureEnabled()) {
                            compRepo.contactComponent!!.let { comp ->
                                val (newUri, oldUris) = comp.createContact(context, origContent, analytics)
                                analytics.storeStashedEvents()
                                analytics.uploadImmediateEvents(context)

                                contactUri = newUri
                                // For each older contact uri returned by createContact, the
                                // contact is deleted from the component and its stored content is
                                // removed through deleteOlderThan.
                                oldUris.forEach {uri ->
                                    comp.deleteContact(context, uri)
                                    contentRepo.deleteOlderThan(uri)
                                }

                            }
                        } else {
                            // Thrown only to reach the catch block below, which logs it;
                            // scheduling in finally still happens.
                            throw Exception("Contact Component is not initialized")
                        }
                } ?: L.i("Contact info doesn't exist and won't be created")
            } catch(e: Exception) {
                L.e("Contact couldn't be created, reason: ${e.message}")
            } finally {
                // Runs in finally, so content is scheduled even when validation, removal or
                // contact creation throws.
                contentRepo.scheduleContent(origContent, contactUri)
            }
        }

        val end = System.currentTimeMillis()
        L.d("Saving content took ${end - start} ms")
    }
}
