/*
 * Receives FCM messages, logs their routing fields and hands each message to FcmMessageDispatcher.
 * The upstream-send and deleted-message callbacks only log, then fall back to the library's base
 * handling.
 */
package com.eldevex.core.service.firebase;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.eldevex.common.log.AppLogger;
import com.eldevex.core.EldeVexApplication;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        AppLogger.debug("FirebaseMessagingService", "Message received! From: " + remoteMessage.getFrom() +
                ", To: " + remoteMessage.getTo() + ", ID: " + remoteMessage.getMessageId() +
                ", FCMType: " + remoteMessage.getMessageType(), EldeVexApplication.getContext());

        // Acting on a message happens only in the dispatcher; this method adds nothing but the log
        // line.
        FcmMessageDispatcher.dispatch(remoteMessage);
    }

    @Override
    public final void onMessageSent(String s) {
        Log.d("FirebaseMessagingService", "Upstream message sent successfully.");
        // Each override logs and then calls super, so the library's default behaviour still runs.
        super.onMessageSent(s);
    }

    @Override
    public final void onSendError(String s, Exception e) {
        Log.i("FirebaseMessagingService", "Send error on upstream message: " + e.getMessage());
        super.onSendError(s, e);
    }

    @Override
    public final void onDeletedMessages() {
        Log.i("FirebaseMessagingService", "Messages were deleted on FCM server before reaching backend.");
        super.onDeletedMessages();
    }
}
