/*
 * Gets a caller onto a cellular connection before it contacts a given address.
 * acquireMobileConnection returns at once if a mobile network is already up. Otherwise it asks the
 * subclass to request one and then polls once per second until a connection appears, the cap is
 * reached or the sleep fails. The subclass supplies the request, the connection check and the
 * per-host check, all of which rely on the fields that setup fills, so getInstance runs setup
 * before returning.
 */
package com.valsaro.security.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.valsaro.security.preferences.SecurityPrefs
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "security_module:/Connectivity"

abstract class Connectivity {
    enum class ConnectivityType {
        DEFAULT,
        TMO_SERVICES,
    }

    @JvmField
    protected var context: Context? = null
    @JvmField
    var connectivityManager: ConnectivityManager? = null
    lateinit var prefs: SecurityPrefs

    /**
     * Stores the application context passed by createInstance and derives the preferences and the
     * system connectivity service from it.
     */
    private fun setup(context: Context, key: ConnectivityType) {
        this.context = context
        this.prefs = SecurityPrefs(context)
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    private fun requestConnection() =
        if (requestNetwork()) {
            true
        } else {
            log(TAG, "Could not request a Connection. Sync failed.")
            false
        }

    private fun waitForMobileConnection(uri: Uri): Boolean {
        log(TAG, "waitForMobileConnection")
        var count = 0L
        // Counting from 0 through the cap of 10 gives eleven checks, each followed by a one-second
        // sleep, so a connection that appears after the last check is missed and false comes back
        // after about eleven seconds.
        while (count <= MAX_WAIT_FOR_CONNECTION_IN_SEC) {
            log(TAG, "waitForMobileConnection: $count, isCellularConn: ${isMobileNetworkConnected()}")
            // The host check runs only once a connection exists, and its result becomes the final
            // answer.
            if (isMobileNetworkConnected()) return isHostAllowed(uri.host)
            try {
                Thread.sleep(1000)
                count++
            } catch (e: Exception) {
                log(TAG, "$e")
                // An interrupted or failed sleep ends the wait, and the method returns false.
                break
            }
        }
        return false
    }

    protected abstract fun isHostAllowed(hostname: String?): Boolean
    protected abstract fun isMobileNetworkConnected(): Boolean

    /**
     * returns true if already on mobile, otherwise requests a mobile network and waits for it
     */
    fun acquireMobileConnection(uri: Uri): Boolean {
        log(TAG, "acquireMobileConnection")
        if (isMobileNetworkConnected()) return true
        return if (requestConnection()) waitForMobileConnection(uri) else false
    }

    /**
     * unbind process to mobile or listen to remove listening
     */
    abstract fun stopUsingNetwork()

    protected abstract fun requestNetwork(): Boolean

    /**
     * logging hook; messages are discarded
     */
    fun log(tag: String, log: String) {
    }

    companion object {
        private const val MAX_WAIT_FOR_CONNECTION_IN_SEC = 10L

        private val cachedInstance = AtomicReference<Connectivity>()

        private fun createInstance(context: Context, type: ConnectivityType) =
            ConnectivityLollipopAndAbove().also {
                with(context.applicationContext) {
                    it.setup(this, type)
                }
            }

        /**
         * get default instance: TMO_SERVICES
         */
        fun getInstance(context: Context): Connectivity {
            // Each call builds and sets up a new ConnectivityLollipopAndAbove tied to the
            // application context.
            return createInstance(context, ConnectivityType.TMO_SERVICES)
        }
    }
}
