/*
 * Decides whether an incoming call gets an overlay and cleans up after the call ends.
 * handleIncomingCall parses the caller number and picks a stored number through the repository. It
 * then finds its content, records the number and gives the call a fresh id. Next it runs expiry,
 * in-call, not-before, consent, contacts and overlay-permission checks in that order, then posts
 * the overlay to the main thread. endCall hides the overlay and records the end event; for state 3
 * it calls handleCallEnded for every saved number, which schedules the displayed-content
 * notification and removes content not marked keep. The companion holds the shared call state, and
 * a lock keeps handleIncomingCall and endCall from interleaving.
 */
package com.zaltevo.engage.core

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.util.Base64
import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.data.source.EngageSqlDataSource
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.EngagePermission
import com.zaltevo.engage.core.domain.usecase.CheckPermissionUseCase
import com.zaltevo.engage.core.domain.usecase.ContentCleaner
import com.zaltevo.engage.core.repo.source.ComponentSource
import com.zaltevo.engage.core.repo.source.ContentRepository
import com.zaltevo.engage.core.repo.source.PermissionRepository
import com.zaltevo.engage.core.service.analytics.AnalyticsManager
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.CallLogHelper2
import com.zaltevo.engage.core.util.Config
import com.zaltevo.engage.core.util.PermissionUtil
import com.zaltevo.engage.core.util.PhoneNumberParser
import com.zaltevo.engage.core.util.SharedPrefsStorage
import com.zaltevo.engage.core.util.exception.EngageInternalException
import com.zaltevo.engage.core.util.exception.EngageParameterException
import com.zaltevo.engage.core.util.log.L
import java.util.UUID

/**
 * Incoming call analysis
 *  - get incoming call number and select the matching stored number
 *  - check expiry, in-call state and validity start
 *  - check consent has been submitted
 *  - skip callers that are already in the contacts
 *  - show overlay
 *  - notify the content displayed listener after the call
 */
internal class IncomingCallHandler {
    /**
     * Everything here is process-wide and shared by all calls; inCall and currentCallId are
     * written under lock in handleIncomingCall and endCall, but handleCallEnded resets
     * currentCallId outside the lock.
     */
    companion object {
        internal val instance: IncomingCallHandler = IncomingCallHandler()
        /**
         * Resolved once when the companion initializes; the `!!` throws if
         * EngageSqlDataSource.instance is still null at that moment.
         */
        var repository : EngageDataStore = EngageSqlDataSource.instance!!
        var inCall = false
        /**
         * Empty between calls; set to a new UUID only once matching content is found and used as
         * the tid of that call's telemetry events, so it must still hold the id when the end event
         * is stashed.
         */
        var currentCallId =""
        private val lock = Object()
        /**
         * Built on first access, reusing ServiceLocator's cleaner if one exists and creating an
         * AnalyticsManager when none is registered; after that the cached value is returned, so a
         * cleaner replaced later in ServiceLocator is not picked up here.
         */
        private val useCaseLazy: Lazy<ContentCleaner> = lazy {
            if (ServiceLocator.contentCleaner == null) {
                val localRepository = EngageSqlDataSource.instance!!
                val contentRepository = ContentRepository(
                    localRepository,
                )
                val permissionRepository =
                    PermissionRepository()
                val contactComponent = ComponentSource()
                if (ServiceLocator.analyticsManager == null) {
                    ServiceLocator.analyticsManager = AnalyticsManager()
                }
                ServiceLocator.contentCleaner = ContentCleaner(
                    contentRepository,
                    permissionRepository,
                    contactComponent,
                    ServiceLocator.analyticsManager!!
                )
            }
            ServiceLocator.contentCleaner!!
        }
        /**
         * Runs on the main thread from handleIncomingCall's posted task; an
         * EngageParameterException from the overlay makes the cleaner remove this content by cvid,
         * and stashed events are stored whether or not the overlay was shown, while other
         * exception types propagate.
         */
        fun showOverlayAndNotify(
            applicationContext: Context,
            cydCallContent: EngageContent,
            reqOverlay: Boolean,
            incomingNumber: String?,
            incomingWhileInCall: Boolean,
            context: Context,
            analyticsManager: IAnalyticsManager,
        ) {
            try {
                // The overlay receives the negation of reqOverlay plus the current call id; with
                // no overlay component nothing is shown but events are still stored below.
                EngageSdk.components.overlayComponent?.showOverlay(
                    applicationContext,
                    cydCallContent,
                    !reqOverlay,
                    currentCallId,
                    incomingNumber,
                    incomingWhileInCall
                )
            } catch (e: EngageParameterException) {
                L.e(e)
                IncomingCallHandler.instance.getUseCase().execute(ContentCleaner.CleanParams(context, cydCallContent.metadata.cvid, 6, null), null)
            }
            analyticsManager.storeStashedEvents()
        }
        /**
         * Does nothing unless a displayed listener is set; the cast throws ClassCastException if
         * the default listener is not a ContentListenerNotifier.
         */
        fun notifyContentDisplayed(context: Context, callNumber: String, cydCallContent: EngageContent) {
            L.d("Checking if any content displayed listener is present")
            val contentListenerNotifier = EngageSdk.defaultListener as ContentListenerNotifier
            if(contentListenerNotifier.displayedListener!=null) {
                L.d("Content listener is set")
                // The call log is matched on this exact string, with no normalization, so a number
                // formatted differently from the log entry finds no row.
                val exactCallNumberAsInDatabase = callNumber
                val contentResolver: ContentResolver = context.applicationContext.contentResolver
                L.d("Reading call log to get the call time")
                val bundle = Bundle()
                // Limit 1 with date sorted descending selects only the most recent call-log row
                // for this number.
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(CallLog.Calls.DATE)
                )
                bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "${CallLog.Calls.NUMBER} = ?")
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    arrayOf(exactCallNumberAsInDatabase)
                )
                val callLogCursor: Cursor? = contentResolver.query(
                    CallLogHelper2.callLogUri,
                    CallLogHelper2.callLogProjection,
                    bundle,
                    null
                )
                if (callLogCursor == null) {
                    L.d("Couldn't read call logs")
                }
                // The first projected column is read as the call time; the cursor is closed on
                // both the found and not-found paths.
                val calldata: EngageApp.EngageDisplayedContent? = callLogCursor?.takeIf { it.moveToNext() }?.let { cursor ->
                    val calltime = cursor.getLong(0)
                    cursor.close()
                        EngageApp.EngageDisplayedContent(callNumber, cydCallContent.contact?.givenName, calltime).apply {
                        cydCallContent.contact?.let {
                            // Contact image data is stored as base64 text; an invalid string makes
                            // Base64.decode throw.
                            imageData = Base64.decode(it.imageData.toByteArray(), Base64.DEFAULT)
                        }
                    }
                } ?: run {
                    // calldata will be null
                    if (callLogCursor != null) {
                        L.d("No data found in the call log")
                        callLogCursor.close()
                    }
                    null
                }
                if (calldata != null) {
                    L.i("Notifying listeners about the content displayed")
                    // The notifier posts again to the main thread, so the listener runs later
                    // still.
                    contentListenerNotifier.onContentDisplayed(calldata)
                } else {
                    L.w("Displayed content was null. Listeners won't be notified")
                }
            }
        }
    }
    /**
     * Synchronized on the instance; a null number returns null without a query, and repository
     * errors are logged and turned into null, so callers treat them as "no content".
     */
    @Synchronized
    fun findContent(number: String?): EngageContent? {
        return number?.let { runCatching { repository.findContent(it) }.getOrElse {
            L.e(it)
            null
        } }
    }
    internal fun getUseCase() = useCaseLazy.value
    /**
     * Example: commands ["a","b"] with incomingNumber "b" returns "b"; with "c" it falls back to
     * "a"; no commands returns null and one command returns it as is.
     */
    internal fun selectCallNumber(rawNumber: String, incomingNumber: String): String? {
        val commands = repository.getCommandsByPackage(rawNumber)
        return when(commands.size) {
            0 -> null
            1 -> commands[0]
            else -> {
                commands.firstOrNull() { number ->
                    number == incomingNumber
                } ?: commands[0]
            }
        }
    }
    /**
     * inCall wins over state: inCall true with state 3 still records WhileInCall; otherwise 3 is
     * Completed, 2 Interrupted, anything else Other. The event is stored immediately.
     */
    internal fun stashCallEvent(state: Int) {
        if (ServiceLocator.analyticsManager == null) {
            ServiceLocator.analyticsManager = AnalyticsManager()
        }
        val analyticsManager = ServiceLocator.analyticsManager!!
        val event = when {
            inCall -> Event.CallEnded.WhileInCall()
            state == 3 -> Event.CallEnded.Completed()
            state == 2 -> Event.CallEnded.Interrupted()
            else -> Event.CallEnded.Other()
        }
        analyticsManager.stashEvent(TelemetryEvent(
            tid = currentCallId,
            ctid = null,
            event = event
        ))
        analyticsManager.storeStashedEvents()
    }
    /**
     * Runs the cleaner with no cvid.
     */
    private fun clearCallState(context: Context) {
        getUseCase().execute(ContentCleaner.CleanParams(context, null, 0, null), null)
    }
    /**
     * Order matters: the end event is stashed while currentCallId still holds the call id, and
     * only then does cleanupPendingCalls run handleCallEnded, which resets it; inCall is cleared
     * last so stashCallEvent still sees it.
     */
    internal fun endCall(context: Context, state: Int) {
        synchronized(lock) {
            EngageSdk.components.overlayComponent?.hideAction()
            instance.stashCallEvent(state)
            if(state == 3) {
                instance.cleanupPendingCalls(context.applicationContext)
            }
            inCall = false
        }
    }
    internal fun handleCallEnded(context: Context, incomingNumber: String) {
        try {
            // Fetched before the lookup; even on the early return below the finally block still
            // resets currentCallId.
            val analyticsManager = EngageSdk.components.getAnalytics()
            val cydCallContent = this.findContent(incomingNumber)
            if(cydCallContent == null) {
                L.i("Ignore. Cause: existence check.")
                return
            }
            // The no-argument Handler binds to the calling thread's looper, so this must run on a
            // thread that has one; the notification fires 2000 ms later, after the cleanup below,
            // using the content object already captured.
            Handler().postDelayed({
                notifyContentDisplayed(context, incomingNumber, cydCallContent)
            }, 2000)
            // Content not marked keep is removed right away; any failure is swallowed so the
            // overlay finish and event storage still run.
            if(!cydCallContent.metadata.keep) {
                try {
                    IncomingCallHandler.instance.getUseCase().run(ContentCleaner.CleanParams(context, cydCallContent.metadata.cvid, 8, null))
                } catch (ignore: Throwable) {
                }
            }
            EngageSdk.components.overlayComponent?.onCallFinished(context)
            analyticsManager.storeStashedEvents()
        } catch (e: EngageInternalException) {
            L.e("Encountered an internal error.", e)
        } catch (t: Throwable) {
            L.e("Encountered an unexpected error.", t)
        } finally {
            // Runs on every path, including the early return and both catch blocks.
            currentCallId = ""
        }
    }
    /**
     * The permission use case is created on first need; the contact is only looked up when that
     * check returns true, a raw contact id of -1 means not found, and a missing contact component
     * gives false.
     */
    private fun isInContacts(cid: Long, context: Context) : Boolean {
        if (ServiceLocator.checkPermissionUseCase == null) {
            ServiceLocator.checkPermissionUseCase = CheckPermissionUseCase(
                compRepo = ComponentSource(),
                permRepo = PermissionRepository()
            )
        }
        if(ServiceLocator.checkPermissionUseCase!!.run(
                CheckPermissionUseCase.Params(
                    context = context,
                    perm = EngagePermission.CONTACT
                )
            ) as Boolean
        ) {
            IncomingCallHandler.instance.apply {
                EngageSdk.components.contactComponent?.let { component->
                    if(component.getRawContactId(cid, context)!=-1L) {
                        return true
                    }
                }
            }
        }
        return false
    }
    /**
     * Returns true when the overlay was posted or the call was skipped for being in-call or in
     * contacts, false otherwise; the whole body runs under the lock.
     */
    internal fun handleIncomingCall(
        applicaContext: Context,
        intent: Intent,
        incomingWhileInCall: Boolean
    ) : Boolean {
        val context = applicaContext.applicationContext
        synchronized(lock){
            inCall = incomingWhileInCall
            try {
                val incomingNumber = intent.getStringExtra("incoming_number")
                // An unparseable number returns before any state, id or telemetry is written.
                val incomingNumberE = PhoneNumberParser.parse(incomingNumber, context)
                if(incomingNumberE == null) {
                    L.e("Unable to parse $incomingNumber as a phone number.")
                    return false
                }
                if (ServiceLocator.analyticsManager == null) {
                    ServiceLocator.analyticsManager = AnalyticsManager()
                }
                val analyticsManager = ServiceLocator.analyticsManager!!
                // The raw number keys the stored numbers and the parsed number picks among
                // several.
                val callNumber = IncomingCallHandler.instance.selectCallNumber(incomingNumber!!, incomingNumberE)
                val cydCallContent = IncomingCallHandler.instance.findContent(callNumber)
                if(cydCallContent == null) {
                    // Engage bundle not found
                    L.i("Ignore. Cause: Not an Engage call.")
                    return false
                }
                // findContent returns null for a null number, so non-null content here implies
                // callNumber is non-null.
                SharedPrefsStorage.addIncomingCall(applicaContext, callNumber!!)
                // Each matched call gets its own id, replacing whatever a previous call left.
                currentCallId = UUID.randomUUID().toString()
                analyticsManager.stashEvent(TelemetryEvent(currentCallId, cydCallContent.metadata.tid, Event.IncomingCall.Received(), incomingNumberE))
                val now = System.currentTimeMillis()
                // Both sides are epoch milliseconds: exp 1000 with now 1500 is expired and clears
                // call state.
                if (now > cydCallContent.metadata.exp) {
                    L.i("Ignore. Cause: exp check.")
                    analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, Event.IncomingCall.Expired()))
                    IncomingCallHandler.instance.clearCallState(context)
                    analyticsManager.storeStashedEvents()
                    return false
                }
                // Unlike the other skips this returns true, after clearing call state and storing
                // events.
                if (incomingWhileInCall) {
                    L.i("Ignore. Cause: incall check.")
                    analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, Event.IncomingCall.InCall()))
                    IncomingCallHandler.instance.clearCallState(context)
                    analyticsManager.storeStashedEvents()
                    return true
                }
                // Example: nbf 2000 with now 1500 means not yet valid, so the call is skipped.
                if (now < cydCallContent.metadata.nbf) {
                    L.i("Ignore. Cause: nbf check.")
                    analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, Event.IncomingCall.NotYetValid()))
                    IncomingCallHandler.instance.clearCallState(context)
                    analyticsManager.storeStashedEvents()
                    return false
                }
                // CHECK FOR CONSENT -----
                if (!SharedPrefsStorage.hasConsent(context) ) {
                    L.w("Bundle exists but Engage is disabled.")
                    analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, Event.IncomingCall.NoConsent()))
                    // Without consent only this content, by cvid, is handed to the cleaner.
                    IncomingCallHandler.instance.getUseCase().execute(ContentCleaner.CleanParams(context, cydCallContent.metadata.cvid, 5, null), null)
                    analyticsManager.storeStashedEvents()
                    return false
                }
                // Callers already in contacts return true with the event stashed but not stored
                // here.
                if(cydCallContent.contact != null && IncomingCallHandler.instance.isInContacts(cydCallContent.contact!!.id, context)) {
                    analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, Event.IncomingCall.InContacts()))
                    return true
                }
                // Overlay permission only matters when an overlay component exists; with none the
                // method falls through to return false without storing stashed events.
                val hasPermission = PermissionUtil.canShowOverlays(context)
                // SHOW OVERLAY
                if (EngageSdk.components.overlayComponent != null) {
                    if (!hasPermission) {
                        L.w("Bundle exists but cyd does not have overlay permission.")
                        analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, Event.IncomingCall.NoOverlayPermission()))
                        analyticsManager.storeStashedEvents()
                        return false
                    }
                    // true only when not restricted and enabled; showOverlayAndNotify passes its
                    // negation on to the overlay.
                    val reqOverlay = !Config.isRestricted(applicaContext) && Config.isEnabled(applicaContext)
                    when(reqOverlay) {
                        true -> Event.IncomingCall.OverlayRequired()
                        else -> Event.IncomingCall.OverlayNotRequired()
                    }.also {
                        analyticsManager.stashEvent(TelemetryEvent(currentCallId, null, it))
                    }
                    // The lock is released and true returned before the posted overlay code runs.
                    Handler(Looper.getMainLooper()).post {
                        // This must be called on the UI thread
                        showOverlayAndNotify(
                            context,
                            cydCallContent,
                            reqOverlay,
                            incomingNumberE,
                            incomingWhileInCall,
                            applicaContext,
                            analyticsManager
                        )
                    }
                    return true
                }
                return false
            }catch (e:EngageInternalException) {
                L.e("Encountered an internal error.", e)
                return false
            }catch (t:Throwable) {
                L.e("Encountered an unexcpected error.", t)
                return false
            }
        }
    }
    /**
     * Reads the comma-separated numbers under _engage_incoming_calls_ in the cyd_storage
     * preferences and runs handleCallEnded for each; every call resets currentCallId.
     */
    internal fun cleanupPendingCalls(context: Context) {
        val sp = context.applicationContext.getSharedPreferences("cyd_storage", Context.MODE_PRIVATE)
        val numberList = (sp.getString("_engage_incoming_calls_", "") ?: "").split(",")
        if (numberList.isNotEmpty()) {
            L.d("Cleaning up after call")
            numberList.forEach {
                instance.handleCallEnded(context, it)
            }
        }
        else L.v("No incoming calls saved")
        // The list is emptied after the loop regardless of individual outcomes, since
        // handleCallEnded catches its own errors; apply writes asynchronously.
        context.applicationContext.getSharedPreferences("cyd_storage", Context.MODE_PRIVATE).edit()
            .putString("_engage_incoming_calls_", "")
            .apply()
    }
}
