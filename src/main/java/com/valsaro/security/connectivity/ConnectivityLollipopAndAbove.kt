/*
 * Obtains and tracks a cellular network with internet capability for the whole process.
 * requestNetwork registers one shared callback with ConnectivityManager. When the system reports
 * the network, the callback binds the process to it and stores it in cellularRef, which
 * isMobileNetworkConnected then inspects. Later capability or link updates overwrite the stored
 * network, and its loss clears both the binding and the reference. stopUsingNetwork unregisters
 * only when networkRequested shows a registration, so it can be called repeatedly.
 */
package com.valsaro.security.connectivity

import android.Manifest
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "security_module:/Connectivity"

private const val InternetCapability = NetworkCapabilities.NET_CAPABILITY_INTERNET

@RequiresApi(value = 21)
class ConnectivityLollipopAndAbove: Connectivity() {

    /**
     * The network callback writes this and callers of isMobileNetworkConnected read it, possibly
     * on different threads, so it is held atomically; null means no cellular network is known.
     */
    private val cellularRef = AtomicReference<Network?>()
    /**
     * True while the shared callback is registered, so unregistering happens only after a
     * registration.
     */
    private var networkRequested = false

    /**
     * Shared behaviour for the callbacks; subclasses supply only the label used in log messages.
     */
    private abstract inner class LollipopAndAboveNetworkCallback : ConnectivityManager.NetworkCallback() {
        protected abstract fun getNetworkType(): String

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            log(TAG, "onAvailable Thread calling this method ${Thread.currentThread()}")
            // Binding happens before the network is published, so once cellularRef is non-null the
            // process is already routed over it.
            bindProcess(network)
            cellularRef.set(network)
            log(TAG, "Network is ready, type: ${getNetworkType()} network: $network")
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            super.onBlockedStatusChanged(network, blocked)
            log(TAG, "$blocked on block status changed: ${getNetworkType()}")
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // The network is stored even when internet capability is missing; only a log line
            // marks that case.
            cellularRef.set(network)
            if (!networkCapabilities.hasCapability(InternetCapability)) {
                log(TAG, "Capabilities was changed: lack of 'NET_CAPABILITY_INTERNET'")
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            cellularRef.set(network)
            log(TAG, "on link property changed: $network, $linkProperties")
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            log(TAG, "$maxMsToLive on losing: ${getNetworkType()}")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Clears the process binding so traffic falls back to the system default network.
            bindProcess(null)
            cellularRef.set(null)
            log(TAG, "Network is lost, type: ${getNetworkType()}")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            log(TAG, "on unavailable")
        }
    }

    private val mNetworkCallbackForInternetCapability = object : LollipopAndAboveNetworkCallback() {
        override fun getNetworkType(): String {
            return "NET_CAPABILITY_INTERNET"
        }
    }

    private fun bindProcess(network: Network?){
        // API 23 and later use the instance method, older releases the static call; null removes
        // the binding.
        if (Build.VERSION.SDK_INT >= 23) connectivityManager!!.bindProcessToNetwork(network)
        else ConnectivityManager.setProcessDefaultNetwork(network)
    }

    /**
     * Matches only networks that use cellular transport and have the given capability.
     */
    private fun buildNetworkRequest(networkCapability: Int) =
        NetworkRequest.Builder()
            .addTransportType(TRANSPORT_CELLULAR)
            .addCapability(networkCapability)
            .build()


    /**
     * Every host is accepted, so waitForMobileConnection returns true as soon as cellular is up.
     */
    override fun isHostAllowed(hostname: String?) = true

    override fun isMobileNetworkConnected(): Boolean {
        log(TAG, "${cellularRef.get()} isMobileNetworkConnected Thread calling this method ${Thread.currentThread()}")
        // A null reference means no callback has reported a network yet, so no system lookup is
        // made.
        return if (!hasCellularNetwork())
            false
        else {
            val cellularConnectivity = connectivityManager!!.getNetworkCapabilities(cellularRef.get())
            log(TAG, "activity network: $cellularConnectivity")
            // Capabilities are null when the stored network is no longer known to the system,
            // which counts as not connected.
            cellularConnectivity?.hasTransport(TRANSPORT_CELLULAR) ?: false
        }
    }

    override fun stopUsingNetwork() {
        log(TAG, "${cellularRef.get()} Stop using network feature...")
        // The callback is unregistered only if registered; the flag and the reference are reset
        // either way.
        if (networkRequested) {
            bindProcess(null)
            connectivityManager!!.unregisterNetworkCallback(mNetworkCallbackForInternetCapability)
            log(TAG, "CallbackForInternetCapability unregistered")
        }
        networkRequested = false
        cellularRef.set(null)
    }

    override fun requestNetwork() =
        when {
            !this.isMobileDataEnabled()
                .also { status -> log(TAG, "isMobileDataEnabled status: $status") } -> false
            !this.isWriteSettingsOn() -> {
                log(TAG, "Request Network failed - write settings permission is denied")
                false
            }
            else -> {
                // A stored network of mobile type is kept, and the method still reports success
                // without registering anything.
                if (this.hasCellularNetwork() && connectivityManager!!.getNetworkInfo(cellularRef.get())?.type == TYPE_MOBILE) {
                    log(
                        TAG,
                        "Skip doRequestConnectionForSyncing, mActiveNetwork is TYPE_MOBILE"
                    )
                }
                else {
                    val netReq = buildNetworkRequest(InternetCapability)
                    log(TAG, "Request Network $netReq")
                    // A callback that is already registered is removed first, because the same
                    // callback object cannot be registered twice.
                    if (networkRequested) connectivityManager!!.unregisterNetworkCallback(mNetworkCallbackForInternetCapability)
                    connectivityManager!!.requestNetwork(netReq, mNetworkCallbackForInternetCapability)
                    networkRequested = true
                }
                true
            }
        }

    private fun isMobileDataEnabled(): Boolean =
        Settings.Global.getInt(context!!.contentResolver, "mobile_data", 1) == 1

    private fun hasCellularNetwork() =
        cellularRef.get() != null

    @RequiresApi(value = 23)
    private fun isWriteSettingsOn(): Boolean {
        log(TAG, "PermissionHandler: isWriteSettingsOn: Android version >= 6")
        val permissionInfo = getPermissionInfo2(Manifest.permission.CHANGE_NETWORK_STATE)
        if (permissionInfo == null) {
            log(TAG, "PermissionHandler: isWriteSettingsOn: CHANGE_NETWORK_STATE permission info is null, return false")
            return false
        }
        // Only a non-normal protection level makes the result depend on whether the app may write
        // system settings; a normal level returns true.
        if (permissionInfo.protectionLevel != PermissionInfo.PROTECTION_NORMAL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            log(TAG, "PermissionHandler: isWriteSettingsOn: CHANGE_NETWORK_STATE protection level: ${permissionInfo.protectionLevel}")
            val isChecked = Settings.System.canWrite(context)
            log(TAG, "PermissionHandler: isWriteSettingsOn: check system settings, return $isChecked")
            return isChecked
        }
        log(TAG, "PermissionHandler: isWriteSettingsOn: no check needed, return true")
        return true
    }

    /**
     * Returns null when the permission name or the context is null, or when the package manager
     * does not know the permission.
     */
    protected fun getPermissionInfo2(permission: String?): PermissionInfo? {
        var permissionInfo: PermissionInfo? = null
        if (permission != null) {
            context?.let { ctx ->
                try {
                    permissionInfo = ctx.packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA)
                } catch (e: PackageManager.NameNotFoundException) {
                    log(TAG, "Exception occurred while getting $permission permission info: ${e.message}$e")
                }
            }
        }
        return permissionInfo
    }
}
