package com.valsaro.services.nameid.core.repository.security

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.util.Base64
import com.google.firebase.messaging.FirebaseMessaging
import com.valsaro.services.nameid.StartApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSubscriptionManager

/**
 * After the start registers the line, its FCM token goes to the carrier's SES through the Security SDK: without
 * carrier privileges the SDK signs the line in by IP over mobile data (queryMsisdn, after the push it refused or
 * that found it not started) and registers the token for the line; a device the carrier's network can't identify
 * gets an error from SES and no token. The SDK is one object per process, which Robolectric keeps between tests:
 * either test may be the one that starts it.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityPushTokenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ses get() = StartApp.backend.ses
    // the SDK's id for the device: ANDROID_ID (as StartApp sets it) and the subscription id, base64
    private val deviceId = Base64.encodeToString("5a1e0d3c9b7f4e21$SUBSCRIPTION_ID".toByteArray(), Base64.NO_WRAP)

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theRegisteredLinesFcmTokenIsRegisteredWithSes() {
        ses.attach(deviceId, StartApp.DEVICE_MSISDN)
        startWithMobileData()

        val token = withCellular { ses.pushToken(StartApp.DEVICE_MSISDN, "cnam") }
        assertEquals(FirebaseMessaging.getInstance().token.result, token)
    }

    @Test
    fun aDeviceTheCarriersNetworkCannotIdentifyGetsNoToken() {
        startWithMobileData()

        withCellular { deviceId.takeIf { it in ses.refusedDevices } }
        assertNull(ses.pushToken(StartApp.DEVICE_MSISDN, "cnam"))
    }

    private fun startWithMobileData() {
        ShadowSubscriptionManager.setDefaultSubscriptionId(SUBSCRIPTION_ID)
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataEnabled(true)
        StartApp.startToMain()
    }

    /**
     * Runs the app until [result] gives a value and the app holds no request for a cellular network; the device's
     * mobile data network comes up for each request, as Android brings it up.
     */
    private fun <T> withCellular(result: () -> T?): T {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setNetworkCallbacksEnabled(true)
        val cellular = ShadowNetwork.newInstance(100)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
        }
        var requestedAt = System.currentTimeMillis()
        return StartApp.waitFor(30_000) {
            if (connectivity.networkCallbacks.isNotEmpty()) {
                requestedAt = System.currentTimeMillis()
                connectivity.setNetworkCapabilities(cellular, capabilities)
            }
            result()?.takeIf { System.currentTimeMillis() - requestedAt > 500 }
        }
    }

    companion object {
        private const val SUBSCRIPTION_ID = 3

        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = StartApp.stopBackend()
    }
}
