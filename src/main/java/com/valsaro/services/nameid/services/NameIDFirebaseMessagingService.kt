package com.valsaro.services.nameid.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.analytics.firebaseanalytics.Beacon223Builder
import com.valsaro.services.nameid.core.di.AppServiceLocator
import com.valsaro.services.nameid.core.domain.usecase.security.SecurityRepository
import com.valsaro.services.nameid.model.CallerDetailsData
import com.valsaro.services.nameid.model.UserPreference
import com.valsaro.services.nameid.repository.vbc.EngageAppWrapper
import com.valsaro.services.nameid.utility.CategoryNotificationFormatter
import com.valsaro.services.nameid.utility.ContactLookup
import com.valsaro.services.nameid.utility.PhoneNumberHelper
import com.valsaro.services.nameid.utility.PnbNotificationFormatter
import com.valsaro.services.nameid.utility.PreferenceUtils
import com.valsaro.services.nameid.utility.PrivateNotificationFormatter
import com.valsaro.services.nameid.utility.ScamNotificationFormatter
import com.valsaro.services.nameid.utility.TimeProvider
import com.zaltevo.engage.core.EngageApp
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The app's FCM service: Engage's pushes and a new token go to the Engage SDK (the token to the Security SDK too);
 * a push about a call the network handled is shown on the "nameid" channel as the user's notification settings
 * allow (scam, block list, categories), and reported in beacon 223.
 */
class NameIDFirebaseMessagingService : FirebaseMessagingService() {

    private val engageAppWrapper: EngageAppWrapper by inject()

    override fun onNewToken(token: String) {
        engageAppWrapper.refreshCustomToken(token)
        MainApplication.applicationScope.launch { get<SecurityRepository>().pushFcm() }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        if (EngageApp.isEngageMessage(message.data)) {
            engageAppWrapper.handlePushMessage(message.data)
            return
        }
        val gson = Gson()
        val payload = gson.fromJson(gson.toJsonTree(message.data), FirebaseCallNotificationPayload::class.java)
        val action = UserPreference.Action.fromValue(payload.disposition)
        val number = PhoneNumberHelper.formatNumberToE164(payload.callerNumber)
        val contact = ContactLookup.getInstance().findContact(number)
        val (formatter, setting) = when {
            payload.bucketId == CallerDetailsData.BUCKET_SCAM ->
                ScamNotificationFormatter(number, action, this, payload.bucketId) to "PREF_NOTIFICATION_SCAM_BLOCKED"
            payload.bucketId == PRIVATE_BUCKET ->
                PrivateNotificationFormatter(action, payload.bucketId, this) to "PREF_NOTIFICATION_CATEGORY_VOICEMAIL"
            payload.bucketId > 0 ->
                CategoryNotificationFormatter(number, action, this, payload.bucketId, contact) to "PREF_NOTIFICATION_CATEGORY_VOICEMAIL"
            else -> PnbNotificationFormatter(number, payload.callerName, action, contact, this) to "PREF_NOTIFICATION_BLOCK_LIST_BLOCKED"
        }
        val shown = PreferenceUtils.getBoolean(setting, false)
        if (shown) {
            AppServiceLocator.getNotificationUtil().showNotification(this, formatter.getContentTitle(), formatter.getContentText(), CHANNEL)
        }
        get<Beacon223Builder>()
            .addField("reportTimestamp", TimeProvider.currentTimeMillis().toString())
            .addField("titanUserId", payload.titanUserId)
            .addField("controlNum", payload.controlNumber.toString())
            .addField("disposition", payload.disposition.toString())
            .addField("bucketId", payload.bucketId.toString())
            .addField("actionTaken", if (shown) "1" else "0")
            .send()
    }

    companion object {
        private const val CHANNEL = "nameid"
        private const val PRIVATE_BUCKET = 11
    }
}
