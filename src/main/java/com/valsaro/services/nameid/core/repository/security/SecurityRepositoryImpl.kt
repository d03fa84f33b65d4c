/*
 * Registers this device's Firebase messaging token with the Security SDK for the subscription id
 * kept in preferences. pushFcm gathers the token and stored subscription data and stops early if
 * any piece is missing. When registration reports failure, or the SDK has not been set up,
 * retryFCMPush fetches the MSISDN again and makes one more registration attempt whose result is
 * only logged. Calls therefore follow a fixed order: token, then preferences, then registration,
 * then at most one retry.
 */
package com.valsaro.services.nameid.core.repository.security

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.valsaro.android.sdk.security.main.Security
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.model.PushTokenStatus
import com.valsaro.services.nameid.core.di.AndroidInstrumentationServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.utility.IamWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.PreferenceUtils
import org.koin.core.annotation.Single

@Single
class SecurityRepositoryImpl(
    private val permissionChecker: PermissionChecker = PermissionChecker.getInstance(),
    private val preferenceUtils: PreferenceUtils = PreferenceUtils.getGlobalinstance(),
    private val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance()
) : SecurityRepository {
    override suspend fun pushFcm() {
        // Tasks.await blocks the calling thread until the token task finishes and throws if that
        // task fails, so a token failure escapes pushFcm before any check runs.
        var fcmToken = Tasks.await(firebaseMessaging.token)
        val subId = preferenceUtils.getInt("PREF_AUTH_SUBSCRIPTION_ID", -1)
        val subType = preferenceUtils.getString("PREF_AUTH_TYPE", "")
        // If any required value is missing, nothing is sent to the SDK and no retry happens; a
        // later pushFcm call has to try again.
        if (fcmToken == "" || subId == -1 || subType == "") {
            LogUtil.debug(
                LOG_TAG,
                "FCM Token or other info is empty, skipping registration:" +
                        "\nFCM Key: $fcmToken\n"
            )
            return
        }
        try { // Using a try-catch to test if the Security SDK has been initialized
            val response = Security.registerPushToken(fcmToken, "cnam", subId)
            if (response.isSuccessful) {
                LogUtil.debug(LOG_TAG, "Successfully pushed FCM token:\nFCM Key: $fcmToken\nResponse: $response")
            } else { // if the token register is not successful for some reason
                LogUtil.debug(
                    LOG_TAG,
                    "FCM push failed, retrying:" +
                            "\nFCM Key: $fcmToken\nResponse: $response"
                )
                // Only one retry is made; pushFcm itself does not check its outcome.
                retryFCMPush(fcmToken, subType, subId)
            }
        } catch (exception: UninitializedPropertyAccessException) { // if the token register failed with an exception of the securitySDK not being instantiated
            LogUtil.e(LOG_TAG, "Security Instance uninitialized, initializing Security", exception)
            // The SDK is initialized before the retry so the second registerPushToken call can
            // reach an instance.
            IamWrapper.initializeSecurity()
            retryFCMPush(fcmToken, subType, subId)
        }
    }

    private suspend fun retryFCMPush(token: String, subType: String, subId: Int) {
        // The context reference can yield null, and in that case the permission check below is
        // skipped.
        val context: Context? = AndroidInstrumentationServiceLocator.instance.getContextRef().get()
        val msisdnResponse: MSISDNItem = if (context != null && permissionChecker.hasRequiredPermissions(context)) {
            Security.getMsisdn(subId)
        } else { // no context or missing permissions: query the MSISDN instead
            Security.queryMsisdn(subId)
        }
        // The MSISDN result is only logged and is not passed to the registration call that
        // follows.
        LogUtil.debug(LOG_TAG, "MSISDN refetched:\nResponse: $msisdnResponse")
        // A failure on this attempt is logged and not retried again, so at most two registrations
        // happen per pushFcm call.
        val tokenResponse: PushTokenStatus = Security.registerPushToken(token, "cnam", subId)
        LogUtil.debug(LOG_TAG, "FCM push retry result:\nFCM Key: $token\nResponse: $tokenResponse")
    }

    companion object {
        private const val LOG_TAG = "SecurityRepositoryImpl#"
    }
}
