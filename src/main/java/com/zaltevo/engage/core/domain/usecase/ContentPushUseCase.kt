/*
 * Handles one rich content push from receipt to delivery. It records receipt, trims the content
 * cache and checks expiry, tid, URLs and version, then downloads the bundle from the get URL,
 * parses it by version, saves it and reports a status code to the done URL. doExecute drives these
 * steps in order. It uses parseContent for version-2 bundles and renderOverlayImage to build
 * overlay previews through reflection. A local statusCode starts from the download result, can
 * change on a save or notify failure, and decides whether the pushed-content listener fires. A
 * failed download is retried once: either right away on a new use case or later through the saved
 * retry state and the task scheduler.
 */
package com.zaltevo.engage.core.domain.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import com.zaltevo.engage.core.ContentListenerNotifier
import com.zaltevo.engage.core.EngageApp
import com.zaltevo.engage.core.EngageSdk
import com.zaltevo.engage.core.di.ServiceLocator
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.EngageContentMetadata
import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.model.PushMessage
import com.zaltevo.engage.core.domain.repo.ContentStateRepository
import com.zaltevo.engage.core.domain.repo.RegistrationRepository
import com.zaltevo.engage.core.repo.LifecycleRepository
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.Config
import com.zaltevo.engage.core.util.Globals
import com.zaltevo.engage.core.util.PhoneNumberParser
import com.zaltevo.engage.core.util.exception.EngageContentException
import com.zaltevo.engage.core.util.exception.ExceptionUtil
import com.zaltevo.engage.core.util.log.L
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs doExecute on the executor from Globals through the UseCase base class. The registration
 * repository does both the bundle download and the done-URL report, and the cleaner is used both
 * for the general trim and for per-cvid cleanup after HTTP errors.
 */
class ContentPushUseCase(
    private val contentRepo: RegistrationRepository,
    private val cleanContentUseCase: ContentCleaner,
    private val saveContentUseCase: SaveContentUseCase,
    private val analytics: IAnalyticsManager,
    val retryContentDownloadRepo: ContentStateRepository,
    private val taskScheduler: LifecycleRepository,
) : UseCase<ContentPushUseCase.ContentPushParams, Unit>(Globals.getExecutor()) {

    /**
     * Both waitForNetwork and deliveryMethod are var. doExecute sets waitForNetwork to false
     * before it dispatches a retry, so a retried run takes the no-retry branch if it fails again.
     * deliveryMethod is only reported in the Received event.
     */
    class ContentPushParams(
        val context: Context,
        val pushMessage: PushMessage.RichPushMessage,
        var waitForNetwork: Boolean = true,
        var deliveryMethod: String = "Firebase",
    )

    /**
     * Every check between here and the download returns early. Only the expiry, tid, jwt, getUrl
     * and doneUrl failures upload events before returning. The version checks return without
     * uploading.
     */
    override fun doExecute(params: ContentPushParams) {
        // We got a content push message
        analytics.stashImmediateEvent(
            TelemetryEvent(
                params.pushMessage.tid,
                params.pushMessage.ctid,
                Event.ContentPushMessage.Received(),
                params.deliveryMethod,
            ),
        )

        // Regardless of all this, we should try to clean the cache, so let's try it here
        try {
            // A general trim with no cvid, run before any validation so it happens even for pushes
            // that are rejected. Any failure is logged and ignored.
            this.cleanContentUseCase.run(ContentCleaner.CleanParams(params.context, null, 0, null))
        } catch (e: Exception) {
            // Whatever if we can't clean now
            L.e("Encountered exception while cleaning data", e)
        }

        L.d("Parsing content push")
        val pm: PushMessage.RichPushMessage = params.pushMessage
        val jwt = pm.jwt ?: ""
        val getUrl = pm.getUrl ?: ""
        val doneUrl = pm.doneUrl ?: ""
        val payload = pm.payload
        val silent = pm.silent
        val phoneNumber = pm.phoneNumber
        val tid = pm.tid // transactionId
        val ctid = pm.ctid // ContentTransactionId
        /**
         * iat and exp are scaled from seconds to milliseconds to match System.currentTimeMillis();
         * for example, exp 1000 becomes 1000000 ms.
         */
        val iat = pm.iat * 1000L
        val exp = pm.exp * 1000L
        val cvid = pm.cvid ?: ""
        val displayName = pm.displayName ?: ""
        val currentTime = System.currentTimeMillis()

        var statusCode: Int

        // ensure that the content push is not expired; this is checked before anything else
        if (exp < currentTime) {
            L.w("Content Push received but it is already expired. Update your system date and time settings")

            val msg =
                "Content push received but it is already expired for cvid: $cvid - (exp: $exp - now: $currentTime)"

            // An expired push stops before any network call. Status18 carries cvid, exp and the
            // current time in milliseconds.
            analytics.stashImmediateEvent(
                TelemetryEvent(tid, ctid, Event.ContentPushMessage.Status18(), msg),
            )
            analytics.uploadImmediateEvents(params.context)
            return
        }

        // ensure that we have a valid tid
        val tidUuid = try {
            // Any throw from a malformed tid becomes null here, so the check below handles every
            // invalid tid the same way.
            UUID.fromString(tid)
        } catch (e: Throwable) {
            null
        }
        if (tidUuid == null) {

            L.e("Tid missing from push message.")

            // report the missing tid under a random one
            val tidCustomEvent = UUID.randomUUID().toString()
            // The event is filed under a new random UUID because there is no valid tid to attach
            // it to, and ctid is left out.
            analytics.stashImmediateEvent(
                TelemetryEvent(tidCustomEvent, null, Event.ContentPushMessage.Status2()),
            )
            analytics.uploadImmediateEvents(params.context)
            return
        }

        // ensure that we have the jwt
        if (jwt == null) {

            L.e("Jwt missing from push message.")

            analytics.stashImmediateEvent(
                TelemetryEvent(tid, ctid, Event.ContentPushMessage.Status1()),
            )
            analytics.uploadImmediateEvents(params.context)
            return
        }

        // ensure that we have get url
        if (getUrl == null) {

            L.e("Get url missing from push message.")

            analytics.stashImmediateEvent(
                TelemetryEvent(tid, ctid, Event.ContentPushMessage.Status4()),
            )
            analytics.uploadImmediateEvents(params.context)
            return
        }

        // ensure that we have done url
        if (doneUrl == null) {

            L.e("Done url missing from push message.")

            analytics.stashImmediateEvent(
                TelemetryEvent(tid, ctid, Event.ContentPushMessage.Status3()),
            )
            analytics.uploadImmediateEvents(params.context)
            return
        }

        val version = params.pushMessage.version

        // In case it is version 1 content payload we expect to have the caller number
        if (version == 1 && (phoneNumber == null || phoneNumber.isEmpty())) {
            // Version 1 needs the push's phone number because it becomes the only calling number
            // of the content. Versions 0 and 2 pass this check. Version 0 has no branch in the
            // parsing step below, so its content stays null and the run ends there.
            L.e("Version 1 expects the incoming number from the push token. Can't continue")
            return
        } else if (version > 2 || version < 0) {
            L.e("Unsupported content version: $version. Can't continue")
            return
        }

        L.d("Downloading bundle.")
        // In case of failures this method will throw exceptions with the http code set in it
        val data: String? = try {
            // Status21 is stashed before the fetch, so it is recorded whether or not the download
            // succeeds.
            analytics.stashImmediateEvent(
                TelemetryEvent(tid, ctid, Event.ContentPushMessage.Status21()),
            )
            // The returned string is the bundle body that the version branches parse later.
            // Reaching the next line means success, so the status becomes 200.
            val response = this.contentRepo.fetchRegistrationToken(
                getUrl,
                jwt,
                Config.fromContext(params.context),
            )
            statusCode = 200
            response
        } catch (ee: EngageException) {
            // Each failure yields a null body. Timeouts record Status13, HTTP errors record
            // Status7 and also clean this cvid's cache, and any other EngageException records
            // Exception.Status4 with its message.
            if (ee is EngageException.EngageTimeoutException) {
                L.e("Timeout while downloading bundle.", ee)
                analytics.stashImmediateEvent(
                    TelemetryEvent(
                        tid.orEmpty(),
                        ctid.orEmpty(),
                        Event.ContentPushMessage.Status13(),
                        ExceptionUtil.convertExceptionToString(ee),
                    ),
                )
            } else if (ee is EngageException.EngageHttpException) {
                L.e(
                    String.format(
                        "Failed to download bundle. Server code: %d.",
                        ee.statusCode,
                    ),
                )
                // Locale.US keeps the number in the message in ASCII digits whatever the device
                // locale is.
                val msg = String.format(
                    Locale.US,
                    "code: %d, message: %s",
                    ee.statusCode,
                    ee.message,
                )

                analytics.stashImmediateEvent(
                    TelemetryEvent(
                        tid.orEmpty(),
                        ctid.orEmpty(),
                        Event.ContentPushMessage.Status7(),
                        msg,
                    ),
                )

                // On an HTTP error, clean the cached content for this cvid
                try {
                    // Cleans cached content for this cvid only. A failure of the cleanup is logged
                    // so the download error is still handled.
                    this.cleanContentUseCase.run(
                        ContentCleaner.CleanParams(
                            params.context,
                            cvid,
                            7,
                            null,
                        ),
                    )
                } catch (e: Throwable) {
                    L.e(e)
                }
            } else {
                analytics.stashImmediateEvent(
                    TelemetryEvent(
                        tid.orEmpty(),
                        ctid.orEmpty(),
                        Event.Exception.Status4(),
                        ee.message,
                    ),
                )
            }
            statusCode = ee.statusCode
            null
        }

        // If there is no data, retry now, schedule a retry for later, or give up
        val metadata = EngageContentMetadata(
            tid.orEmpty(),
            ctid.orEmpty(),
            cvid,
            displayName,
            exp,
            silent,
            iat,
        )
        /**
         * With no body, one of three things happens: a second attempt starts at once when a
         * network is up, a later retry is scheduled when no network is up, or, on a run that was
         * already a retry, Status20 is recorded.
         */
        if (data == null) {
            if (params.waitForNetwork) {

                // Check if the device has a cellular, wifi or ethernet connection
                val context = params.context
                // hasNetwork is true only if the active network reports cellular, Wi-Fi or
                // ethernet transport. A missing ConnectivityManager, no active network, or null
                // capabilities all give false.
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val hasNetwork = connectivityManager?.let {
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    networkCapabilities?.let {
                        when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                                L.i("NetworkCapabilities.TRANSPORT_CELLULAR")
                                true
                            }
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                                L.i("NetworkCapabilities.TRANSPORT_WIFI")
                                true
                            }
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                                L.i("NetworkCapabilities.TRANSPORT_ETHERNET")
                                true
                            }
                            else -> false
                        }
                    }
                } ?: false

                if (hasNetwork) {
                    // Retry immediately if there is a network connection
                    params.waitForNetwork = false

                    // Starts a fresh run of the whole flow with waitForNetwork false, so that run
                    // cannot branch into another retry. deliveryMethod is not passed, so the new
                    // params take its default.
                    ServiceLocator.contentPushUseCase().execute(
                        ContentPushParams(params.context, params.pushMessage, params.waitForNetwork),
                        null,
                    )
                } else {
                    // Save the current push message and schedule a retry of the download
                    retryContentDownloadRepo.saveState(params.pushMessage)
                    // The push message is saved to the retry repository before the lifecycle task
                    // scheduler is started.
                    taskScheduler.start(params.context)
                }
            } else {
                // No more retries
                analytics.stashEvent(
                    TelemetryEvent(metadata.tid, metadata.ctid, Event.ContentPushMessage.Status20()),
                )
            }

            // Every null-body path ends here, after the retry was dispatched, scheduled or given
            // up. Stashed events are uploaded and this run stops without reporting to the done
            // URL.
            L.e("Content is null. Aborting current try.")

            analytics.uploadImmediateEvents(params.context)
            return
        } else {

            // The retried download succeeded, clear the saved retry state
            if (!params.waitForNetwork) {
                // waitForNetwork false means this run is a retry. A successful retry clears the
                // saved retry state and records Status19.
                retryContentDownloadRepo.clearState()
                analytics.stashEvent(
                    TelemetryEvent(metadata.tid, metadata.ctid, Event.ContentPushMessage.Status19()),
                )
            }
        }

        var contactContent: EngageContent? = null
        when (version) {
            1 -> {
                // The push's phone number is normalized by PhoneNumberParser. A null or empty
                // result stops the run without saving anything or notifying the server.
                val from = PhoneNumberParser.parse(phoneNumber, params.context)

                if (from == null || from.isEmpty()) {
                    L.e("Calling number could not be parsed. May be in wrong format or empty. Is empty?: ${from?.isEmpty()}")
                    return
                }

                // Try to parse the content
                val jsonObject = JSONObject(data)
                // For version 1 the whole body is the content object, and the parsed phone number
                // is its only a-number.
                contactContent = EngageContent(metadata, jsonObject, payload, listOf(from))
            }
            2 -> {
                // Try to parse the content
                try {
                    // Any failure in parseContent, including an EngageContentException, becomes
                    // null and is handled by the check below.
                    contactContent =
                        parseContent(metadata, data.toByteArray(), payload, params.context)
                } catch (e: Throwable) {
                    L.e("Can't parse response for version 2. Can't continue")
                    e.printStackTrace()
                    contactContent = null
                }
            }
        }

        if (contactContent == null) {
            // Can't continue we couldn't parse the data
            L.e("After parsing the content, content became null. Aborting")
            return
        }

        try {
            // If the save fails, statusCode becomes 500 but the flow continues, so the server is
            // still notified, with "500" instead of "200".
            saveContentUseCase.run(SaveContentUseCase.Params(params.context, contactContent))
            analytics.stashImmediateEvent(
                TelemetryEvent(metadata.tid, metadata.ctid, Event.ContentPushMessage.Status6()),
            )
        } catch (t: Throwable) {
            L.e("Failed to save content.", t)

            analytics.stashImmediateEvent(
                TelemetryEvent(
                    metadata.tid,
                    metadata.ctid,
                    Event.Exception.Status4(),
                    ExceptionUtil.convertExceptionToString(t),
                ),
            )
            statusCode = 500
        }

        try {
            analytics.stashImmediateEvent(
                TelemetryEvent(tid, ctid, Event.ContentPushMessage.Status22()),
            )
            // Reports the outcome to the done URL with the same jwt, sending the status as text,
            // for example "200" after a clean save or "500" after a failed one.
            this.contentRepo.register(
                params.context,
                doneUrl,
                jwt,
                statusCode.toString(),
            )
            L.i("Notified server successfully.")
        } catch (ee: EngageException) {
            // Failures are classified as for the download. Timeouts record Status14, HTTP errors
            // record Status10 and clean this cvid's cache, and anything else records
            // Exception.Status5. Every case sets 500, which keeps the listener from firing.
            if (ee is EngageException.EngageTimeoutException) {
                L.e("Timeout while notifying server of push status.", ee)
                analytics.stashImmediateEvent(
                    TelemetryEvent(
                        tid.orEmpty(),
                        ctid.orEmpty(),
                        Event.ContentPushMessage.Status14(),
                        ExceptionUtil.convertExceptionToString(ee),
                    ),
                )
            } else if (ee is EngageException.EngageHttpException) {
                L.e(
                    "Failed to notify server of pull status. Server code: ${ee.statusCode}.",
                )
                val msg = "code: ${ee.statusCode}, message: ${ee.message}"
                analytics.stashImmediateEvent(
                    TelemetryEvent(
                        tid.orEmpty(),
                        ctid.orEmpty(),
                        Event.ContentPushMessage.Status10(),
                        msg,
                    ),
                )

                // On an HTTP error, clean the cached content for this cvid
                try {
                    this.cleanContentUseCase.run(
                        ContentCleaner.CleanParams(
                            params.context,
                            cvid,
                            7,
                            null,
                        ),
                    )
                } catch (e: Throwable) {
                    L.e(e)
                }
            } else {
                L.e("Failed to notify server of pull status.", ee)
                analytics.stashImmediateEvent(
                    TelemetryEvent(
                        tid.orEmpty(),
                        ctid.orEmpty(),
                        Event.Exception.Status5(),
                        ee.message,
                    ),
                )
            }
            statusCode = 500
        }

        /**
         * 200 survives only if the download, the save and the done-URL report all succeeded. Only
         * then are Status0 and the listener callback reached.
         */
        if (statusCode == 200) {
            analytics.stashImmediateEvent(
                TelemetryEvent(metadata.tid, metadata.ctid, Event.ContentPushMessage.Status0()),
            )

            // this is where the content pushed listener is triggered.
            if ((EngageSdk.listenerNotifier as ContentListenerNotifier).pushedListener != null) {
                L.d("Engage content pushed listener is set")
                L.v("Preparing EngagePushedContent")
                // Built from the saved content. The given name is null when the content has no
                // contact, and the a-numbers are copied into a mutable list.
                val engagePushedContent = EngageApp.EngagePushedContent(
                    contactContent.contact?.givenName,
                    contactContent.aNumbers.toMutableList(),
                    contactContent.metadata.nbf,
                    contactContent.metadata.exp,
                )

                engagePushedContent.contactImage =
                    if (contactContent.contact != null) {
                        // The contact's imageData is Base64 text and is decoded to raw bytes.
                        // Content without a contact gets a null image.
                        Base64.decode(
                            contactContent.contact!!.imageData.toByteArray(),
                            Base64.DEFAULT,
                        )
                    } else {
                        null
                    }

                // TemplateParser lives in the overlay module and is reached by reflection
                try {
                    // TemplateParser is reached through its static INSTANCE field.
                    // Boolean::class.java is the primitive boolean type, so create must declare a
                    // primitive last parameter to be found.
                    val clS = Class.forName("com.zaltevo.engage.overlay.TemplateParser")
                    val templateParserInstance = clS.getDeclaredField("INSTANCE")
                    templateParserInstance.isAccessible = true
                    val instance = templateParserInstance.get(null)
                    val createMethod =
                        instance.javaClass.getDeclaredMethod(
                            "create",
                            JSONObject::class.java,
                            Context::class.java,
                            DisplayMetrics::class.java,
                            Map::class.java,
                            Map::class.java,
                            Boolean::class.java,
                        )

                    createMethod.isAccessible = true
                    // Renders the large preview first, then the small one, from the same content
                    // JSON. Access to create is reset afterwards only when both succeed.
                    engagePushedContent.largeOverlayImage = renderOverlayImage(createMethod, instance, contactContent.content, params.context, true)
                    engagePushedContent.smallOverlayImage = renderOverlayImage(createMethod, instance, contactContent.content, params.context, false)
                    createMethod.isAccessible = false
                } catch (e: Exception) { // overlay module missing or its API differs
                    e.printStackTrace()
                    // Both images are cleared in every failure case, so a failure in the small
                    // render also drops a large image that was already produced. The listener is
                    // still called without previews.
                    engagePushedContent.smallOverlayImage = null
                    engagePushedContent.largeOverlayImage = null
                }

                (EngageSdk.listenerNotifier as ContentListenerNotifier)
                    .onContentPushed(engagePushedContent)
            } else {
                L.d(
                    "Engage content pushed listener is NOT set. Skipping EngagePushedContent creation",
                )
            }
        }

        analytics.uploadImmediateEvents(params.context)
    }

    /**
     * Gives the template a new DisplayMetrics and two empty maps, then reads its private view
     * field and restores that field's access flag after reading it. Any reflection failure
     * propagates to the caller.
     */
    fun renderOverlayImage(
        createMethod: Method,
        instance: Any,
        content: JSONObject,
        context: Context,
        largeImage: Boolean,
    ): ByteArray {
        /**
         * Creates the overlay through the reflected TemplateParser and returns
         * its "overlay_image" bitmap as JPEG bytes.
         */

        val createdTemplateModule = createMethod.invoke(
            instance,
            content,
            context,
            DisplayMetrics(),
            HashMap<Any, Any>(),
            HashMap<Any, Any>(),
            largeImage,
        )

        val viewInsideOverlayModule =
            createdTemplateModule.javaClass.getDeclaredField("view")

        viewInsideOverlayModule.isAccessible = true
        val viewObject = viewInsideOverlayModule.get(createdTemplateModule) as View

        // The preview is found by the view tag "overlay_image", not by view id.
        val theImageView = viewObject.findViewWithTag<ImageView>("overlay_image")

        viewInsideOverlayModule.isAccessible = false

        // If no view has the tag, or its drawable is not a BitmapDrawable, this line throws. The
        // caller's catch then clears both previews.
        val bitmap: Bitmap = (theImageView.drawable as BitmapDrawable).bitmap

        ByteArrayOutputStream().apply {
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                this,
            )
            // This return leaves renderOverlayImage itself, giving the stream's bytes after JPEG
            // compression at quality 100.
            return toByteArray()
        }
    }

    /**
     * Expects a UTF-8 JSON object with version, content and aNumbers. A bad version throws
     * EngageContentException directly, and any JSON error is wrapped in one, so callers only ever
     * see that exception type.
     */
    @Suppress("SpellCheckingInspection")
    @Throws(EngageContentException::class)
    fun parseContent(
        metadata: EngageContentMetadata,
        data: ByteArray,
        payload: JSONObject,
        context: Context,
    ): EngageContent {
        try {
            val jsonData =
                JSONObject(String(data, Globals.UTF8))

            // Let's get the version
            // Version must be in the version 2
            val version = jsonData.getInt("version")
            // Only 2 is accepted here, even though the push already claimed version 2, because the
            // bundle carries its own version field.
            if (version != 2) {
                throw EngageContentException("Content is of a version not supported: $version")
            }

            // now get the content and the numbers
            val engageContent = jsonData.getJSONObject("content")
            val aNumbersJSON = jsonData.getJSONArray("aNumbers")
            val aNumbersList = mutableListOf<String?>()
            for (i in 0 until aNumbersJSON.length()) {
                // Each number is normalized by PhoneNumberParser. Any null results are dropped by
                // filterNotNull below, so with ["a", "b"] where "b" cannot be parsed, the content
                // gets one a-number.
                aNumbersList.add(PhoneNumberParser.parse(aNumbersJSON.getString(i), context))
            }

            return EngageContent(metadata, engageContent, payload, aNumbersList.filterNotNull())
        } catch (e: JSONException) {
            // The original JSONException is kept as the cause.
            throw EngageContentException("Json from the server was bad.", e)
        }
    }
}
