/*
 * Deletes stored content and the contacts linked to it, and records a telemetry event for each
 * item. run calls cleanContent, which sends up to three lists through deleteContacts in this
 * order: content for the package named by phoneNumber (if given), delivered content, then expired
 * content. For each list, deleteContacts stashes a status event per item, tries to remove each
 * contact, and then deletes the content metadata whatever the contact results were. Events pile up
 * in the analytics manager's stash and are stored once, after all cleaning has finished.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import com.zaltevo.engage.core.domain.model.CvidAndTid
import com.zaltevo.engage.core.domain.repo.ComponentRepository
import com.zaltevo.engage.core.domain.repo.ContentRepository
import com.zaltevo.engage.core.domain.repo.PermissionRepository as PermissionChecker
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.EventFactory
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.ThreadUtil
import com.zaltevo.engage.core.util.exception.EngageInternalException
import com.zaltevo.engage.core.util.log.L
import kotlin.NoWhenBranchMatchedException

/**
 * Cleans the content metadata of a specific package as well as delivered and expired content,
 * deleting the contacts that belong to it.
 *
 * @property cleanRepo repository holding the stored contents.
 * @property permissionRepo checks the contact and overlay permissions.
 * @property compRepo the component repository that provides the contact component used to delete contacts.
 * @property analytics manager to record deleted contact events.
 */
open class ContentCleaner(
    private val cleanRepo: ContentRepository,
    private val permissionRepo: PermissionChecker,
    private val compRepo: ComponentRepository,
    private val analytics: IAnalyticsManager
) : AsyncUseCase<ContentCleaner.CleanParams, Unit>(ThreadUtil.getExecutor()) {

    /**
     * Stashed events are stored only if cleanContent returns normally; if anything throws, the
     * catch logs it and storeStashedEvents is not called in this run.
     */
    override fun run(params: CleanParams) {
        try {
            cleanContent(params)
            analytics.storeStashedEvents()
        } catch (e: Throwable) {
            L.e("Error cleaning content", e)
        }
    }

    private fun deleteContacts(context: Context, cvIdAndTids: List<CvidAndTid>, eventType: Int, origin: String?) {
        val cvids = cvIdAndTids.map { it.cvid }

        // An event type of 0 means none was given.
        val postExecuteEvent: Event = when (eventType) {
            // A value of 0 gives null here, and the elvis below turns it into Status13, so 0 and 1
            // give the same event; any value outside 0–10 throws.
            0 -> null
            1 -> Event.EventGroup59.Status13()
            2 -> Event.EventGroup59.Status11()
            3 -> Event.EventGroup59.Status0()
            4 -> Event.EventGroup59.Status2()
            5 -> Event.EventGroup59.Status5()
            6 -> Event.EventGroup59.Status6()
            7 -> Event.Exception.Status8()
            8 -> Event.EventGroup59.Status16()
            9 -> Event.EventGroup59.Status1()
            10 -> Event.EventGroup59.Status14()
            else -> throw NoWhenBranchMatchedException()
        } ?: Event.EventGroup59.Status13()
        // This event is stashed for every pair before any deletion is tried, so it is recorded
        // even if the lookup or deletion fails later.
        cvIdAndTids.forEach { cvidAndTid ->
            analytics.stashEvent(TelemetryEvent(cvidAndTid.tid, origin, postExecuteEvent))
        }

        // Attempt to clean contacts
        try {
            // Only EngageInternalException is caught around this loop; any other throwable leaves
            // deleteContacts, so metadata deletion and the later clean steps are skipped.
            val contactIdAndTids = cleanRepo.findContentsByIds(cvids)
            contactIdAndTids.forEach { contactIdAndTid ->
                val contactId = contactIdAndTid.contactId
                val tid = contactIdAndTid.tid
                // Skip the deletion if the permissions were revoked.
                if (!permissionRepo.hasContactPermission(context) ||
                    !permissionRepo.hasOverlayPermission(context)) {
                        // Permissions are checked again for each contact, so a revoke partway
                        // through only affects the remaining items.
                        val stashedEvent = EventFactory.createEvent(2, eventType)
                        analytics.stashEvent(TelemetryEvent(tid, origin, stashedEvent))
                    // This ends only the current iteration; the loop and the metadata deletion
                    // below still run.
                    return@forEach
                } else {
                    // When the feature is disabled, the item counts as not deleted and falls
                    // through to the createEvent(3, …) branch.
                    val contactDeleted = if (compRepo.isFeatureEnabled()) {
                        val contactComp = compRepo.getContactComponent()!!
                        contactComp.deleteContact(context, contactId)
                    } else {
                        false
                    }
                    if (contactDeleted) {
                        val stashedEvent = EventFactory.createEvent(1, eventType)
                        analytics.stashEvent(TelemetryEvent(tid, origin, stashedEvent))
                    } else {
                        val stashedEvent = EventFactory.createEvent(3, eventType)
                        analytics.stashEvent(TelemetryEvent(tid, origin, stashedEvent))
                    }
                }
            }
        } catch (e: EngageInternalException) {
            L.e("Error while deleting contacts", e)
        }

        // Attempt to delete metadata
        try {
            // This runs in its own try, so metadata is deleted even when contact deletion failed
            // or was skipped.
            cleanRepo.deleteContents(cvids)
        } catch (e: EngageInternalException) {
            L.e("Error while deleting metadata", e)
        }
    }

    /**
     * The delivered and expired passes always run with fixed event types 9 and 10 and a null
     * origin; only the package pass uses the caller's eventType and origin.
     */
    private fun cleanContent(cleanParams: CleanParams) {
        // Clean for the specific package
        cleanParams.phoneNumber?.let { phoneNumber ->
            val cvIdAndTidPairs = cleanRepo.getContentsForPackage(phoneNumber)
            deleteContacts(cleanParams.context, cvIdAndTidPairs,
                cleanParams.eventType,
                cleanParams.origin)
        }

        // Clean delivered content
        deleteContacts(cleanParams.context, cleanRepo.getDeliveredContents(),
            9, null)

        // Clean expired content
        deleteContacts(cleanParams.context, cleanRepo.getExpiredContents(),
            10, null)
    }

    /**
     * With the defaults (no phoneNumber, eventType 0, null origin), only the delivered and expired
     * passes run.
     */
    class CleanParams(val context: Context, val phoneNumber: String? = null, val eventType: Int = 0, val origin: String? = null)
}
