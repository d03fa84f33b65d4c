/*
 * Gives the SDK one public singleton entry point, and every call is forwarded to a SecurityAgent
 * that Koin resolves. initialize checks the endpoint and passes the application context and the
 * device and app details to SecuritySdkModule.configure. The agent is resolved lazily on first
 * use, so initialize is expected to run before any other call. Java callers get @JvmStatic methods
 * that return CompletableFuture, and Kotlin callers get suspend functions. Most operations come in
 * an EAP-AKA form and an IP-based form.
 */
package com.valsaro.android.sdk.security.main

import android.annotation.SuppressLint
import android.app.Application
import com.valsaro.android.sdk.security.di.SecuritySdkKoinComponent
import com.valsaro.android.sdk.security.di.SecuritySdkModule
import com.valsaro.android.sdk.security.model.AuthenticationStatus
import com.valsaro.android.sdk.security.model.MSISDNItem
import com.valsaro.android.sdk.security.model.PushTokenStatus
import com.valsaro.android.sdk.security.utils.Utility
import java.util.concurrent.CompletableFuture
import kotlin.jvm.JvmStatic
import org.koin.core.component.inject

/**
 * Java Helper interface
 *
 * @suppress exclude this Class from the document
 */

object Security : SecuritySdkKoinComponent {
    /**
     * Koin's inject() returns a Lazy and resolves nothing at this point, so loading Security does
     * not need the container to be configured yet.
     */
    private val agentLazy: Lazy<SecurityAgent> = inject()
    private val agent: SecurityAgent
        get() = agentLazy.value

    @JvmStatic
    @SuppressLint("VisibleForTests")
    fun authenticate(subscriptionId: Int): CompletableFuture<AuthenticationStatus> =
        agent.authByEapAkaCompat(subscriptionId)


    /**
     * The IP-based counterpart of authenticate for the same subscription id.
     */
    @JvmStatic
    fun authenticateFallback(subscriptionId: Int): CompletableFuture<AuthenticationStatus> =
        agent.authByIpCompat(subscriptionId)

    /**
     * Java-facing MSISDN lookup over EAP-AKA, and getMsisdn is the suspend equivalent.
     */
    @JvmStatic
    fun fetchMsisdn(subscriptionId: Int): CompletableFuture<MSISDNItem> =
        agent.getMsisdnByEapAkaCompat(subscriptionId)

    /**
     * The IP-based counterpart of fetchMsisdn, and queryMsisdn is the suspend equivalent.
     */
    @JvmStatic
    fun fetchMsisdnFallback(subscriptionId: Int): CompletableFuture<MSISDNItem> =
        agent.getMsisdnByIpCompat(subscriptionId)



    /**
     * Initializes the SDK and its main components. The context provided MUST be from an Application class
     * */
    @JvmStatic
    fun initialize(
        mApplication: Application,
        isDebugBuildConfig: Boolean,
        serviceName: String,
        appName: String,
        clientId: String,
        manufacture: String,
        model: String,
        osVersion: String,
        appBuildVersion: String,
        hasEsim: Boolean,
        endpoint: String
    ) {
        // The endpoint is checked before configure runs, so a rejected endpoint throws a plain
        // Exception and leaves the module unconfigured.
        if (!Utility.isHttpsEndpoint(endpoint))
            throw Exception("Invalid SES FQDN: FQDN protocol must be https")
        // The module receives the application-wide context, not the Application object passed in.
        val context = mApplication.applicationContext
        SecuritySdkModule.configure(
            context,
            isDebugBuildConfig,
            serviceName,
            appName,
            clientId,
            manufacture,
            model,
            osVersion,
            appBuildVersion,
            hasEsim,
            endpoint
        )
    }

    // coroutine apis entry point

    suspend fun getMsisdn(subscriptionId: Int): MSISDNItem = agent.getMsisdnByEapAka(subscriptionId)

    /**
     * Suspends for the IP-based MSISDN lookup instead of the EAP-AKA one.
     */
    suspend fun queryMsisdn(subscriptionId: Int): MSISDNItem = agent.getMsisdnByIp(subscriptionId)

    /**
     * serviceName may be null here, and it is passed to the agent unchanged.
     */
    suspend fun registerPushToken(
        pushToken: String,
        serviceName: String?,
        subscriptionId: Int
    ): PushTokenStatus =
        agent.registerPushToken(pushToken, serviceName, subscriptionId)
}
