package com.valsaro.android.sdk.security.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * Object Module that responsible to hold state of Koin Application and Configuration.
 */
object SecuritySdkModule {

    /**
     * SecuritySdk Koin Application Instance
     */
    private var localKoinApp: KoinApplication? = null

    /**
     * Indicate verbose logging status. Default: false.
     */
    @JvmStatic
    var verboseHttpLogging: Boolean = false
        private set

    /**
     * securityApp service name
     */
    @JvmStatic
    lateinit var serviceName: String

    /**
     * securityApp app name
     */
    @JvmStatic
    lateinit var appName: String

    /**
     * securityApp client id
     */
    @JvmStatic
    lateinit var clientId: String

    /**
     * securityApp manufacturer name
     */
    @JvmStatic
    lateinit var manufacturer: String

    /**
     * securityApp Model Name
     */
    @JvmStatic
    lateinit var model: String

    /**
     * securityApp Os Version
     */
    @JvmStatic
    lateinit var osVersion: String

    /**
     * securityApp build version
     */
    @JvmStatic
    lateinit var appBuildVersion: String

    /**
     * Whether the device has an eSIM
     */
    @JvmStatic
    var hasEsim: Boolean = false
        private set

    /**
     * securityApp base url
     */
    @JvmStatic
    lateinit var endpoint: String

    /**
     * Stores the configuration and starts the SDK's own Koin application unless one is already set.
     */
    fun configure(
        context: Context,
        verboseHttpLogging: Boolean = false,
        serviceName: String,
        appName: String,
        clientId: String,
        manufacturer: String,
        model: String,
        osVersion: String,
        appBuildVersion: String,
        hasEsim: Boolean,
        endpoint: String,
        testKoinApplication: KoinApplication? = null
    ) {
        // Every call overwrites all the values below, even when the existing Koin application is
        // kept.
        this.verboseHttpLogging = verboseHttpLogging
        this.serviceName = serviceName
        this.appName = appName
        this.clientId = clientId
        this.manufacturer = manufacturer
        this.model = model
        this.osVersion = osVersion
        this.appBuildVersion = appBuildVersion
        this.hasEsim = hasEsim
        this.endpoint = endpoint
        // A supplied test application replaces any earlier one, including one started by a
        // previous call.
        if (testKoinApplication != null) {
            localKoinApp = testKoinApplication
        }
        // The local application is started only once. Later calls reuse it, so their context is
        // not used.
        if (localKoinApp == null) {
            localKoinApp = startLocalKoin(context)
        }
        // Publishing here lets SecuritySdkKoinComponent implementations resolve from this
        // application.
        localKoinApp?.let { SecuritySdkKoinContext.securitySdkKoinApp = it }
    }

    /**
     * koinApplication builds an instance that is not registered globally, so the host app's own
     * Koin setup stays separate.
     */
    private fun startLocalKoin(context: Context) =
        koinApplication { androidContext(context); modules(securitySdkModule) }

}
