/*
 * Keeps two Firebase Cloud Messaging tokens, one from the default Firebase app and one from the
 * app named zalteVoFCM, in step with the copies saved in PreferenceStore. On a refresh,
 * onTokenRefresh reads both tokens and saves each one that differs from its saved copy. It tells
 * TokenChangeHandler which app changed, then pushes the pair to the JavaScript bridge. The static
 * getters return the saved tokens and fill an empty store from Firebase. Every token lookup goes
 * through getFirebaseApp, so both apps must be initialized first.
 */
package com.eldevex.core.service.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.eldevex.common.log.AppLogger;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.service.preference.PreferenceStore;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    public FirebaseInstanceIDService() {

    }

    @Override
    public final void onTokenRefresh() {
        AppLogger.debug("FirebaseInstanceIDService#onTokenRefresh", "FCM Token(s) refreshed", EldeVexApplication.getContext());
        Context context = EldeVexApplication.getContext();

        boolean keyChanged = false;

        String neotronToken = FirebaseInstanceId.getInstance(getFirebaseApp(true)).getToken();
        String foToken = FirebaseInstanceId.getInstance(getFirebaseApp(false)).getToken();

        // A null token means that app has no token yet, so nothing is saved or sent and the method
        // returns, leaving a later refresh to handle it.
        if ((foToken == null) || (neotronToken == null)) {
            AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "Token(s) null", context);
            AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "foToken=" + foToken, context);
            AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "neotronToken=" + neotronToken, context);
            AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "Waiting until neither key are null", context);
        } else {
            AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "Neither key are null!", context);
            if (!neotronToken.equals(PreferenceStore.getNeotronToken(context))) {
                AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "neotron token has changed.", EldeVexApplication.getContext());
                // The flag follows getFirebaseApp: true for the default app, false for the
                // zalteVoFCM app.
                TokenChangeHandler.onTokenChanged(true);
                keyChanged = true;
                PreferenceStore.setNeotronToken(
                        neotronToken,
                        context);
            }

            if (!foToken.equals(PreferenceStore.getZalteVoToken(context))) {
                AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "first orion token has changed.", EldeVexApplication.getContext());
                TokenChangeHandler.onTokenChanged(false);
                keyChanged = true;
                PreferenceStore.setZalteVoToken(
                        foToken,
                        context);
            }

            // Changed tokens are saved above even when empty, but the JavaScript side is told only
            // when both are non-empty and at least one differed from its saved copy.
            if (foToken.equals("") || neotronToken.equals("")) {
                AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "FCM Token(s) not ready yet", context);
                AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "FO Token: " + foToken, context);
                AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "Neotron Token: " + neotronToken, context);
            } else {
                if (keyChanged) {
                    AppLogger.debug("FirebaseInstanceIDService#sendFCMTOkensToJs", "neotron: " + neotronToken, EldeVexApplication.getContext());
                    AppLogger.debug("FirebaseInstanceIDService#sendFCMTOkensToJs", "zalteVo: " + foToken, EldeVexApplication.getContext());
                    // With no JavaScript interface the update is dropped while the new tokens stay
                    // saved, so a later refresh that finds them unchanged will not resend them.
                    JavaScriptInterface jsi = ((EldeVexApplication) EldeVexApplication.getContext()).getJavaScriptInterface();
                    if (jsi != null)
                        jsi.fcmIdRefreshed(neotronToken, foToken);
                } else {
                    AppLogger.debug("FirebaseInstanceIDService#getKeysAndSendToUI", "neither key has changed", context);
                }
            }
        }
    }

    public static String getZalteVoToken() {
        return loadZalteVoToken();
    }

    /**
     * Returns the saved token; only when it is the empty string does it ask Firebase and save the
     * answer, which can be null if no token has been issued yet.
     */
    public static String loadZalteVoToken() {
        String keyToReturn = PreferenceStore.getZalteVoToken(EldeVexApplication.getContext());

        if (keyToReturn.equals("")) {
            String token = FirebaseInstanceId.getInstance(getFirebaseApp(false)).getToken();
            PreferenceStore.setZalteVoToken(
                    token,
                    EldeVexApplication.getContext());
            keyToReturn = token;
        }
        return keyToReturn;
    }

    /**
     * Same lazy-load rule as loadZalteVoToken, for the default app's token.
     */
    public static String getNeotronToken() {
        String keyToReturn = PreferenceStore.getNeotronToken(EldeVexApplication.getContext());

        if (keyToReturn.equals("")) {
            String token = FirebaseInstanceId.getInstance(getFirebaseApp(true)).getToken();
            PreferenceStore.setNeotronToken(
                    token,
                    EldeVexApplication.getContext());
            keyToReturn = token;
        }
        return keyToReturn;
    }

    // true selects the default (Neotron) app, false the First Orion app
    public static FirebaseApp getFirebaseApp(boolean neotron) {
        // FirebaseApp.getInstance throws IllegalStateException when no app of that name has been
        // initialized, so callers fail instead of getting null.
        return neotron ? FirebaseApp.getInstance("[DEFAULT]") : FirebaseApp.getInstance("zalteVoFCM");
    }
}
