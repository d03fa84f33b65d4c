/*
 * Routes this process's traffic over a cellular network that has internet capability.
 * requestConnectionForSyncing checks the mobile data setting and whether network changes are
 * allowed, then registers internetCallback for a cellular request. The callback binds the process
 * to each network it is given and records it in activeNetwork; isMobileNetworkConnected reads that
 * record. stopUsingNetwork undoes the binding and the registration, and networkRequested tracks
 * whether a registration is outstanding between these calls.
 */
package com.valsaro.android.sdk.security.connectivity

import android.Manifest
import android.content.pm.PackageManager
import android.content.pm.PackageManager.NameNotFoundException
import android.content.pm.PermissionInfo
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicReference

class ConnectivityLollipopAndAbove : Connectivity() {

    /**
     * Null means no usable network. The callback writes this and the public methods read it, so an
     * AtomicReference gives every reader the latest value.
     */
    private val activeNetwork = AtomicReference<Network>()
    /**
     * Guards each unregister call, because ConnectivityManager rejects unregistering a callback
     * that is not registered.
     */
    private var networkRequested: Boolean = false
    /**
     * One callback instance serves every request, so the object later passed to
     * unregisterNetworkCallback is the one that was registered.
     */
    private val internetCallback: NetworkCallback =
        object : LollipopAndAboveNetworkCallback() {
            override fun getCapabilityName(): String {
                return "NET_CAPABILITY_INTERNET"
            }
        }

    /**
     * Passing null removes the binding, so sockets go back to the system default network.
     */
    private fun bindProcessToNetwork(network: Network?) {
        // bindProcessToNetwork exists from API 23; older releases use the static
        // setProcessDefaultNetwork instead.
        if (Build.VERSION.SDK_INT >= 23) connectivityManager!!.bindProcessToNetwork(network)
        else ConnectivityManager.setProcessDefaultNetwork(network)
    }

    override fun isHostnameAllowed(hostname: String?): Boolean {
        return true
    }

    /**
     * Returns true only when a network is recorded and its capabilities report cellular transport.
     * getNetworkCapabilities can return null for a network that has already gone, and that case
     * gives false.
     */
    override fun isMobileNetworkConnected(): Boolean {
        log("security_module:/Connectivity",activeNetwork.get().toString() + " isMobileNetworkConnected Thread calling this method " + Thread.currentThread())
        if (hasActiveNetwork()) {
            val networkCapabilities =
                connectivityManager!!.getNetworkCapabilities(activeNetwork.get())
            log("security_module:/Connectivity","activity network: $networkCapabilities")
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        }
        return false
    }

    override fun stopUsingNetwork() {
        log("security_module:/Connectivity",activeNetwork.get().toString() + " Stop using network feature...")
        // The process is unbound before the callback is unregistered.
        if (networkRequested) {
            bindProcessToNetwork(null)

            connectivityManager!!.unregisterNetworkCallback(internetCallback)
            log("security_module:/Connectivity","CallbackForInternetCapability unregistered")

        }

        // Cleared unconditionally, so a second call skips the unregister and still leaves a clean
        // state.
        networkRequested = false
        activeNetwork.set(null)
    }

    /**
     * Requests a cellular network with internet capability, unless the active network
     * is already a mobile one.
     *
     * @return false if mobile data is off or the write settings permission is denied, true otherwise
     */
    override fun requestConnectionForSyncing(): Boolean {
        val isMobileDataEnabled = isMobileDataEnabled()
        log("security_module:/Connectivity","isMobileDataEnabled status: $isMobileDataEnabled")
        if (!isMobileDataEnabled) {
            return false
        }
        val writeSettingsOn = isWriteSettingsOn()
        if (writeSettingsOn) {
            // No request is made when the recorded network is already TYPE_MOBILE. getNetworkInfo
            // returns null for an unknown network, and null never equals TYPE_MOBILE, so that case
            // also requests.
            if (!hasActiveNetwork() || connectivityManager!!.getNetworkInfo(activeNetwork.get())?.type != ConnectivityManager.TYPE_MOBILE) {
                val networkRequest = createNetworkRequest(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                log("security_module:/Connectivity","Request Network $networkRequest")
                // Drops the earlier registration first, because the same callback object cannot be
                // registered twice.
                if (networkRequested) connectivityManager!!.unregisterNetworkCallback(internetCallback)
                connectivityManager!!.requestNetwork(networkRequest, internetCallback)
                networkRequested = true
                // True only means the request was filed. The network arrives later through
                // onAvailable, if at all.
                return true
            } else {
                log("security_module:/Connectivity","Skip doRequestConnectionForSyncing, mActiveNetwork is TYPE_MOBILE")
                return true
            }
        } else {
            log("security_module:/Connectivity","Request Network failed - write settings permission is denied")
            return false
        }
    }

    private fun createNetworkRequest(networkCapability: Int): NetworkRequest {
        return NetworkRequest.Builder() // restrict the request to cellular transport
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(networkCapability).build()
    }

    private fun isMobileDataEnabled(): Boolean {
        // Falls back to 1 when the "mobile_data" key is missing, so data then counts as enabled. A
        // stored 0 counts as off.
        return Settings.Global.getInt(context!!.contentResolver, "mobile_data", 1) == 1
    }

    private fun hasActiveNetwork(): Boolean {
        return activeNetwork.get() != null
    }

    /**
     * Inner so that its callbacks reach the outer activeNetwork and bindProcessToNetwork.
     * getCapabilityName only labels log lines.
     */
    private abstract inner class LollipopAndAboveNetworkCallback : NetworkCallback() {

        abstract fun getCapabilityName(): String

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            log("security_module:/Connectivity","onAvailable Thread calling this method " + Thread.currentThread())
            // The process is bound before the network is recorded, so a reader that sees
            // activeNetwork set finds traffic already routed there.
            bindProcessToNetwork(network)
            activeNetwork.set(network)
            log("security_module:/Connectivity","Network is ready, type: ${getCapabilityName()} network: $network")

        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Clearing both the binding and the record makes isMobileNetworkConnected return false
            // until a new network is available.
            bindProcessToNetwork(null)
            activeNetwork.set(null)
            log("security_module:/Connectivity","Network is lost, type: ${getCapabilityName()}")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            log("security_module:/Connectivity","on unavailable")
        }

        override fun onCapabilitiesChanged(network: Network,
                                           networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Any capability update re-records the reporting network. Losing internet capability
            // is only logged and does not clear it.
            activeNetwork.set(network)
            if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                log("security_module:/Connectivity","Capabilities was changed: lack of 'NET_CAPABILITY_INTERNET'")
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            activeNetwork.set(network)
            log("security_module:/Connectivity","on link property changed: $network, $linkProperties")
        }

        /**
         * The network stays bound here; only onLost removes the binding.
         */
        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            log("security_module:/Connectivity",maxMsToLive.toString() + " on losing: " + getCapabilityName())
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            log("security_module:/Connectivity",blocked.toString() + " on block status changed: " + getCapabilityName())
        }
    }

    /**
     * Returns false when no info exists for CHANGE_NETWORK_STATE. If that permission is not
     * PROTECTION_NORMAL on API 23 or later, the answer is Settings.System.canWrite. In every other
     * case it returns true.
     */
    @RequiresApi
    private fun isWriteSettingsOn(): Boolean {
        log("security_module:/Connectivity","PermissionHandler: isWriteSettingsOn: Android version >= 6")
        val permissionInfo = getPermissionInfo2(Manifest.permission.CHANGE_NETWORK_STATE)
        if (permissionInfo == null) {
            log("security_module:/Connectivity","PermissionHandler: isWriteSettingsOn: CHANGE_NETWORK_STATE permission info is null, return false")
            return false
        }
        if (permissionInfo.protectionLevel != PermissionInfo.PROTECTION_NORMAL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            log("security_module:/Connectivity","PermissionHandler: isWriteSettingsOn: CHANGE_NETWORK_STATE protection level: ${permissionInfo.protectionLevel}")
            val canWrite = Settings.System.canWrite(context)
            log("security_module:/Connectivity","PermissionHandler: isWriteSettingsOn: check system settings, return $canWrite")
            return canWrite
        }
        log("security_module:/Connectivity","PermissionHandler: isWriteSettingsOn: no check needed, return true")
        return true
    }

    /**
     * Returns null when the permission name or context is null, or when the package manager does
     * not know the permission. NameNotFoundException is caught and logged rather than thrown.
     */
    protected fun getPermissionInfo2(permission: String?): PermissionInfo? {
        var permissionInfo: PermissionInfo? = null
        if (permission != null && context != null) {
            try {
                permissionInfo = context!!.packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
            } catch (ex: NameNotFoundException) {
                log("security_module:/Connectivity","Exception occurred while getting $permission permission info: ${ex.message}$ex")
            }
        }
        return permissionInfo
    }
}
