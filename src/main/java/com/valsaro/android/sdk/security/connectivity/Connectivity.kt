/*
 * Gets the process onto a cellular network that has the internet capability.
 * acquireMobileConnection checks whether the tracked network is cellular. If not,
 * requestConnectionForSyncing registers one network callback, provided mobile data is enabled, and
 * waitForMobileConnection polls once a second for up to 30 tries. The callback binds the whole
 * process to a network that becomes available and unbinds when it is lost, storing the network in
 * an AtomicReference read by the polling coroutine. stopUsingNetwork undoes the binding and the
 * registration, and logging is a no-op throughout.
 */
package com.valsaro.android.sdk.security.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.valsaro.android.sdk.security.utils.Utility
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay

/**
 * Connectivity class
 *
 * Class to handle connectivity-related tasks.
 */
class Connectivity(
    mContext: Context
) {

    private val context: Context

    private val connectivityManager: ConnectivityManager =
            mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Set by onAvailable, onCapabilitiesChanged and onLinkPropertiesChanged. Cleared by onLost and
     * stopUsingNetwork.
     */
    private val activeNetwork = AtomicReference<Network>()

    /**
     * Set after requestNetwork and reset in stopUsingNetwork, so the same callback is never
     * requested twice while registered.
     */
    private var networkCallbackRegistered = false

    /**
     * Passing null removes the binding, so traffic follows the system default network again.
     */
    private fun bindProcessToNetwork(network: Network?) {
        connectivityManager.bindProcessToNetwork(network)
    }

    private fun buildInternetRequest(): NetworkRequest {
        return NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun isMobileDataEnabled(): Boolean {
        return Utility.isMobileDataEnabled(context)
    }

    private fun hasActiveNetwork(): Boolean {
        return activeNetwork.get() != null
    }

    /**
     * Returns true only when a network is tracked and its capabilities report cellular transport.
     * Null capabilities, as for a network that is already gone, count as not connected.
     */
    private fun isMobileNetworkConnected(): Boolean {
        log(
                TAG,
                "${
                    activeNetwork.get()
                } isMobileNetworkConnected Thread calling this method ${Thread.currentThread()}"
        )
        if (hasActiveNetwork()) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork.get())
            log(TAG, "activity network: $networkCapabilities")
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }

        return false
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun tryRequestMobileNetwork(): Boolean {
        return if (!requestConnectionForSyncing()) {
            log(TAG, "Could not request a Connection. Sync failed.")
            false
        } else true
    }

    /**
     * Makes at most 30 checks spaced 1000 ms apart, so about 30 seconds at worst. It returns right
     * after a successful check without waiting; for example, success on the third check (i = 2)
     * costs about 2 seconds. If delay throws, polling stops, and isOn is still false at that
     * point.
     */
    private suspend fun waitForMobileConnection(): Boolean {
        log(TAG,"waitForMobileConnection")
        var i = 0
        var isOn = false
        while (i < CHECK_CELLULAR_CONNECTION_COUNT && !isOn) {
            log(TAG,
                    "waitForMobileConnection: $i, isCellularConn: ${isMobileNetworkConnected()}")
            isOn = isMobileNetworkConnected()
            if (isOn) {
                break
            }
            try {
                delay(CHECK_CELLULAR_CONNECTION_DELAY)
            } catch (e: Exception) {
                log(TAG, e.toString())
                break
            }
            i++
        }

        return isOn
    }

    /**
     *
     * Acquire Mobile Connection to be able to perform a Network Requests.
     * If a new mobile network is requested this method will wait for mobile network for up to 30 seconds.
     *
     * @return [Boolean] parameter is true if acquired.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    suspend fun acquireMobileConnection(): Boolean {
        log(TAG, "acquireMobileConnection")

        if (!isMobileNetworkConnected()) {
            if (tryRequestMobileNetwork()) {
                return waitForMobileConnection()
            }
            return false
        }

        return true
    }

    fun log(tag: String, log: String) {
        // Logging is disabled
    }

    /**
     * A single callback instance, so that requestNetwork and unregisterNetworkCallback refer to
     * the same object.
     */
    private val internetCallback: ConnectivityManager.NetworkCallback = object : LollipopAndAboveNetworkCallback() {

        override val capabilityName: String
            get() = "NET_CAPABILITY_INTERNET"
    }

    /**
     * Inner, so the callbacks can reach activeNetwork and bindProcessToNetwork. Only onAvailable
     * binds the process; onCapabilitiesChanged and onLinkPropertiesChanged only update the tracked
     * network.
     */
    private abstract inner class LollipopAndAboveNetworkCallback : ConnectivityManager.NetworkCallback() {

        protected abstract val capabilityName: String

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            log(
                    TAG,
                    "onAvailable Thread calling this method " + Thread.currentThread()
            )
            // The process is bound before activeNetwork is set, so by the time the poll sees the
            // network, the process is already routed through it.
            bindProcessToNetwork(network)
            activeNetwork.set(network)
            log(TAG, "Network is ready, type: " + capabilityName + " network: " + network)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            log(TAG, "$blocked on block status changed: $capabilityName")
        }

        override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            activeNetwork.set(network)
            // A missing internet capability is only logged; the network stays tracked.
            if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                log(
                        TAG,
                        "Capabilities was changed: lack of 'NET_CAPABILITY_INTERNET'"
                )
            }
        }

        override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
        ) {
            super.onLinkPropertiesChanged(network, linkProperties)
            activeNetwork.set(network)
            log(TAG, "on link property changed: $network, $linkProperties")
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            log(TAG, "$maxMsToLive on losing: $capabilityName")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Unbinds and clears the tracked network, whichever network is reported lost.
            bindProcessToNetwork(null)
            activeNetwork.set(null)
            log(TAG, "Network is lost, type: $capabilityName")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            log(TAG, "on unavailable")
        }
    }

    fun stopUsingNetwork() {
        log(
                TAG,
                "${activeNetwork.get()} Stop using network feature..."
        )
        // Unbinding and unregistering happen only if the callback was registered. The flag and the
        // tracked network are reset in either case.
        if (networkCallbackRegistered) {
            bindProcessToNetwork(null)
            connectivityManager.unregisterNetworkCallback(internetCallback)
            log(
                    TAG,
                    "CallbackForInternetCapability unregistered"
            )
        }
        networkCallbackRegistered = false
        activeNetwork.set(null)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun requestConnectionForSyncing(): Boolean {
        val isMobileData = isMobileDataEnabled()
        log(TAG, "isMobileDataEnabled status: $isMobileData")
        if (!isMobileData) {
            return false
        }
        if (hasActiveNetwork()) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork.get())
            if (networkCapabilities != null &&
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                log(
                        TAG,
                        "Skip doRequestConnectionForSyncing, mActiveNetwork is TYPE_MOBILE"
                )
                return true
            }
        }

        val request = buildInternetRequest()
        log(TAG, "Request Network $request")

        if (!networkCallbackRegistered) {
            connectivityManager.requestNetwork(request, internetCallback)
            networkCallbackRegistered = true
        }

        return true
    }

    companion object {
        private const val TAG = "security_module:/Connectivity"

        /**
         * Together with the 1000 ms delay, this bounds the wait to about 30 seconds.
         */
        private const val CHECK_CELLULAR_CONNECTION_COUNT = 30

        private const val CHECK_CELLULAR_CONNECTION_DELAY: Long = 1000
    }

    /**
     * Keeps the context for the mobile data check.
     */
    init {
        context = mContext
    }
}
