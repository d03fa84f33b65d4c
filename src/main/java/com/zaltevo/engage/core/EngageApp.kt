package com.zaltevo.engage.core

import android.content.Context
import androidx.annotation.Keep
import com.zaltevo.engage.core.challenge.EngageNumberChangeHandler
import com.zaltevo.engage.core.challenge.EngageRegistrationHandler
import com.zaltevo.engage.core.challenge.EngageUnregistrationHandler
import com.zaltevo.engage.core.config.EngageAppParams
import com.zaltevo.engage.core.util.exception.EngageIllegalOperationException
import com.zaltevo.engage.core.util.exception.EngageInitException
import com.zaltevo.engage.core.util.exception.EngageParameterException
import com.zaltevo.engage.core.util.log.L
import java.io.Serializable

/**
 * This is the root object of Engage. All public methods are to be queried from this object.
 */
@Keep
class EngageApp private constructor() {
    /**
     * Accesses settings related to logging and custom metadata.
     */
    @Keep
    object Settings {
        /**
         * Set minimum level for the logs to show up in Logcat
         */
        @JvmStatic
        fun setMinimumLoggingLevel(level: Int) {
            // The accepted levels are those defined by L.
            L.setLevel(level)
        }

        /**
         * The interceptor is handed to L unchanged; what it receives is decided there.
         */
        @JvmStatic
        fun setLoggingInterceptor(interceptor: IEngageLoggingInterceptor) {
            L.setInterceptor(interceptor)
        }

        /**
         * Stored through EngageAppParams; overwriting an existing key is handled there.
         */
        @JvmStatic
        fun putCustomMetadata(key: String, value: Any) {
            EngageAppParams.setExtraMetadata(key, value)
        }
    }

    /**
     * Data class holding information about CYD content displayed to user
     */
    @Keep
    class EngageDisplayedContent(
        val phoneNumber: String,
        val callerName: String?,
        val callTime: Long,
    ) {
        /**
         * Property holding the bitmap as byte array, nullable
         */
        var imageData: ByteArray? = null

        /**
         * Image bytes are never printed, only their presence: "image is not null" when set, "image
         * is  null" with two spaces when not.
         */
        override fun toString(): String {
            return MessageBuilder.newBuilder("number: ").append(phoneNumber)
                .append(" - name: ").append(callerName)
                .append(" - callTime: ").append(callTime)
                .append(" - image is ").append(if (imageData == null) "" else "not")
                .append(" null")
                .toString()
        }
    }

    /**
     * Data class holding information about CYD content pushed from Engage.
     */
    @Keep
    class EngagePushedContent(
        val contactName: String?,
        val phoneNumbers: List<String>,
        val activationDate: Long,
        val expirationDate: Long,
    ) : Serializable {
        /**
         * Property holding the avatar bitmap as byte array, nullable
         */
        var contactImage: ByteArray? = null

        /**
         * Property holding the small overlay image as byte array, nullable
         */
        var smallOverlayImage: ByteArray? = null

        /**
         * Property holding the large overlay image as byte array, nullable
         */
        var largeOverlayImage: ByteArray? = null
    }

    /**
     * Interface definition for a callback to be invoked when new CYD content is pushed from the Engage backend.
     */
    @Keep
    interface OnEngageContentPushedListener {
        /**
         * Called with the [EngagePushedContent] object containing the content information that has been pushed.
         */
        @Keep
        fun onPushed(content: EngagePushedContent)
    }

    /**
     * Interface definition for a callback to be invoked when CYD content is displayed to the user.
     *
     * Implement this interface to handle events related to the display of the [EngageDisplayedContent].
     */
    @Keep
    interface OnEngageContentDisplayedListener {
        /**
         * Called when Engage content ([EngageDisplayedContent]) is shown to the user.
         *
         * @param content The [EngageDisplayedContent] object containing details of the displayed Engage.
         */
        @Keep
        fun onDisplayed(content: EngageDisplayedContent)
    }

    @Keep
    companion object {
        /**
         * Per unregister below, an unregistered number is set to this value.
         */
        const val UNKNOWN_NUMBER = "UNKNOWN_REGISTERED_NUMBER"

        /**
         * The [EngageApp] singleton returned by [getInstance].
         */
        private val engageAppInst: EngageApp = EngageApp()

        /**
         * Registers a listener to receive notifications when Engage content is pushed.
         *
         * @param listener The listener to be registered for Engage content push notifications.
         *                 If null, the current listener is cleared.
         */
        @JvmStatic
        fun setContentPushedListener(listener: OnEngageContentPushedListener?) {
            (EngageSdk.getDefaultListener() as ContentListenerNotifier).pushedListener = listener
        }

        /**
         * Registers a listener to receive notifications when Engage content is displayed.
         *
         * @param listener The listener to be registered for Engage content display notifications.
         *                 If null, the current listener is cleared.
         */
        @JvmStatic
        fun setContentDisplayedListener(listener: OnEngageContentDisplayedListener?) {
            (EngageSdk.getDefaultListener() as ContentListenerNotifier).displayedListener = listener
        }

        /**
         * Retrieves the current version of the Engage SDK.
         *
         * @return A [String] representing the current version of the Engage SDK.
         */
        @JvmStatic
        fun getSdkVersion(): String {
            return EngageSdk.getInstance().sdkVersion()
        }

        /**
         * Checks whether a specific phone number is registered within Engage.
         *
         * Registration can be performed via the [EngageApp.register] function.
         *
         * @param context The Android [Context] used to access the application's resources and system services.
         * @param number The phone number as a [String] to be checked.
         * @return Returns `true` if the phone number is registered, or `false` if it is not.
         */
        @JvmStatic
        fun isPhoneNumberRegistered(context: Context, number: String): Boolean {
            return EngageSdk.getInstance().isPhoneNumberRegistered(context, number)
        }

        /**
         * Retrieves the list of phone numbers that are currently registered within Engage.
         *
         * Registration of these numbers can be performed via the [EngageApp.register] function.
         *
         * @param context The Android [Context] used to access the application's resources and system services.
         */
        @JvmStatic
        fun getRegisteredPhoneNumbers(context: Context): List<String> {
            return EngageSdk.getInstance().registeredPhoneNumbers(context)
        }

        /**
         * Determines whether Engage is currently enabled or disabled.
         *
         * Engage can be enabled or disabled via the [EngageApp.setEnabled] function; this function
         * only reports the current status.
         *
         * @param context The Android [Context] used to access the application's resources and system services.
         * @return Returns `true` if Engage is enabled, or `false` if it is disabled.
         */
        @JvmStatic
        fun isEnabled(context: Context): Boolean {
            return EngageSdk.getInstance().isEnabled(context)
        }

        /**
         * Determines whether the Engage SDK has been initialized.
         *
         * @return Returns `true` if the Engage SDK has been initialized, or `false` if it has not.
         */
        @JvmStatic
        fun isInitialized(): Boolean {
            // Initialized means a session exists; every instance method below dereferences that
            // session.
            return EngageSdk.getSdkSession() != null
        }

        /**
         * Retrieves the singleton instance of Engage.
         *
         * <b>Note:</b>
         * - The SDK must be initialized before requesting the instance, otherwise
         *   [EngageInitException] is thrown.
         *
         * <p><b>Example Usage:</b>
         * <pre>
         * {@code
         * EngageApp engageApp = EngageApp.getInstance();
         * }
         * </pre>
         */
        @JvmStatic
        fun getInstance(): EngageApp {
            // Guards the singleton, so callers cannot obtain it before a session exists.
            if (!isInitialized()) throw EngageInitException("Engage is not initialized.")
            return engageAppInst
        }

        @JvmStatic
        fun initializeEngage(context: Context) {
            // EngageInitProvider already calls EngageSdk.initialize at startup; this entry point
            // is for explicit initialization.
            EngageSdk.initialize(context)
        }

        @JvmStatic
        fun isEngageMessage(messageData: Map<String, String>?): Boolean {
            // A null map returns false without touching EngageSdk.
            return messageData?.let { EngageSdk.getInstance().isEngageMessage(it) } ?: false
        }
    }

    /**
     * Enables or disables Engage.
     *
     * @param isEnabled A Boolean indicating whether Engage should be enabled (true)
     * or disabled (false).
     */
    fun setEnabled(isEnabled: Boolean) {
        // Like the other instance methods, this throws NullPointerException if the session is null
        // at call time, even after getInstance succeeded.
        EngageSdk.getSdkSession()!!.setEnabled(isEnabled)
    }

    /**
     * Handles a push message that is sent via Firebase Cloud Messaging (FCM).
     *
     * This function processes incoming push messages and is meant to be called from
     * `FirebaseMessagingService#onMessageReceived`. The message data must be passed as
     * `Map<String, String>`.
     *
     * Java users can pass `remoteMessage.getData()` directly to Engage, as the data is already
     * `Map<String, String>`.
     *
     * <b>Note:</b> Check whether the payload belongs to Engage by using [EngageApp.isEngageMessage]
     * before passing it to this function.
     *
     * @param pushMessageData The message data received from the FCM push notification,
     * represented as `Map<String, String>`.
     */
    fun handlePushMessage(pushMessageData: Map<String, String>) =
        EngageSdk.getSdkSession()!!.handlePushMessage(pushMessageData)

    /**
     * Expression bodies: these return whatever the session call returns.
     */
    fun onDeletedMessages() = EngageSdk.getSdkSession()!!.refreshRegistration()

    fun onCustomTokenRefreshed(token: String) =
        EngageSdk.getSdkSession()!!.refreshCustomToken(token)

    fun onPermissionChanged() = EngageSdk.getSdkSession()!!.runCleanup()

    /**
     * Registers a phone number with Engage services.
     *
     * @param number The phone number to be registered.
     * @param registrationHandler A callback to handle the result of the register operation.
     */
    fun register(number: String, registrationHandler: EngageRegistrationHandler) =
            EngageSdk.getSdkSession()!!.registerNumber(number, registrationHandler)

    /**
     * Requests to change from [fromOldNumber] to [toNewNumber] as a registered number.
     * Engage will invoke the handler pertaining to the result when the operation is complete.
     *
     * @param fromOldNumber The number to be changed from
     * @param toNewNumber The number to be changed to
     * @param handler A callback handler for the result
     */
    @Throws(EngageIllegalOperationException::class)
    fun changeNumber(fromOldNumber: String, toNewNumber: String, handler: EngageNumberChangeHandler) =
            EngageSdk.getSdkSession()!!.changeNumber(
                fromOldNumber,
                toNewNumber,
                handler
            )

    /**
     * Requests the clearing of the provided phone number, which was previously
     * registered. Resultantly, the provided number will be set as
     * [UNKNOWN][UNKNOWN_NUMBER]; basically deregistered with Engage.
     *
     * @param number The number to be deregistered
     * @param handler A callback enabling the result of the operation to fire an event when completed
     */
    @Throws(EngageIllegalOperationException::class)
    fun unregister(number: String, handler: EngageUnregistrationHandler) =
        EngageSdk.getSdkSession()!!.unregisterNumber(number, handler)

    /**
     * Sets the frequency at which Engage database should be cleaned.
     *
     * @param timeInMinutes The time interval, in minutes, to be used for the Engage database cleaning period.
     */
    @Deprecated("")
    fun setCleanWorkerInterval(timeInMinutes: Int) =
        EngageSdk.getSdkSession()!!.setCleanWorkerInterval(timeInMinutes)

    /**
     * Retrieves the frequency, in minutes, at which the Engage database is set to be cleaned.
     *
     * It can be customized using the [EngageApp.setCleanWorkerInterval] function.
     *
     * @return Returns the time period, in minutes, for the Engage database cleaning operation.
     */
    @Deprecated("")
    @Throws(EngageParameterException::class)
    fun getCleanWorkerInterval(): Int = EngageSdk.getSdkSession()!!.getCleanWorkerInterval()
}
