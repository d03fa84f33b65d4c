/*
 * Single entry point that initializes the shared FoRemote client, registers three API definitions
 * under base URLs taken from a UrlConfig, and then reloads the Koin-injected service
 * implementations. initialize must run once at startup. updateUrls can be called again later to
 * swap base URLs; each call clears and re-registers every definition before any service reloads.
 * Older callers reach the services through the deprecated interface accessors, which return the
 * same injected instances.
 */
package com.zaltevo.focore.remote_neotron

import android.app.Application
import com.zaltevo.focore.remote.FoRemote
import com.zaltevo.focore.remote.RemoteConfig
import com.zaltevo.focore.remote_neotron.definitions.KonaApi
import com.zaltevo.focore.remote_neotron.definitions.NeotronAnalyticsApi
import com.zaltevo.focore.remote_neotron.definitions.NeotronApi
import com.zaltevo.focore.remote_neotron.services.FoNeotronAnalyticsService
import com.zaltevo.focore.remote_neotron.services.FoNeotronFeedbackService
import com.zaltevo.focore.remote_neotron.services.KonaService
import com.zaltevo.focore.remote_neotron.services.NeotronCallLogService
import com.zaltevo.focore.remote_neotron.services.NeotronFeaturesAndUserPrefsService
import com.zaltevo.focore.remote_neotron.services.NeotronRegistrationService
import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronAnalyticsServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronFeedbackServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.FoNeotronMessageTrackingServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.KonaServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronCallLogServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronFeaturesAndUserPrefsServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronLookupServiceImpl
import com.zaltevo.focore.remote_neotron.services_impl.NeotronRegistrationServiceImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FoRemoteNeotron : IFoRemoteNeotron, KoinComponent {

    /**
     * Koin's inject is lazy, so each implementation is resolved on first access. In normal use
     * that is the reload call inside updateUrls, so a missing Koin definition fails there rather
     * than when the object is created.
     */
    private val lookupService by inject<NeotronLookupServiceImpl>()
    private val messageTrackingService by inject<FoNeotronMessageTrackingServiceImpl>()
    private val feedbackServiceImpl by inject<FoNeotronFeedbackServiceImpl>()
    private val featuresAndUserPrefsServiceImpl by inject<NeotronFeaturesAndUserPrefsServiceImpl>()
    private val callLogServiceImpl by inject<NeotronCallLogServiceImpl>()
    private val analyticsServiceImpl by inject<FoNeotronAnalyticsServiceImpl>()
    private val konaService by inject<KonaServiceImpl>()
    private val registrationServiceImpl by inject<NeotronRegistrationServiceImpl>()

    /**
     * Set only at the end of initialize, so it stays false if FoRemote initialization or the first
     * URL registration throws.
     */
    private var initialized: Boolean = false

    /**
     * Each deprecated accessor returns the instance held by the matching lazy field above, so
     * old-style and injected callers share one object per service.
     */
    @Deprecated("Use injection instead.")
    override val feedbackService: FoNeotronFeedbackService get() = feedbackServiceImpl

    @Deprecated("Use injection instead.")
    override val callLogService: NeotronCallLogService get() = callLogServiceImpl

    @Deprecated("Use injection instead.")
    override val analyticsService: FoNeotronAnalyticsService get() = analyticsServiceImpl

    @Deprecated("Use injection instead.")
    override val featuresAndUserPrefsService: NeotronFeaturesAndUserPrefsService
        get() = featuresAndUserPrefsServiceImpl

    @Deprecated("Use injection instead.")
    override val registrationService: NeotronRegistrationService get() = registrationServiceImpl

    @Deprecated("Use injection instead.")
    override fun konaService(): KonaService = konaService

    /**
     * Order matters here: FoRemote is initialized with the app and config before any definitions
     * are registered, and the default UrlConfig is applied before the flag is set.
     */
    fun initialize(app: Application, config: RemoteConfig) {
        FoRemote.instance.initialize(app, config)
        updateUrls(UrlConfig())
        initialized = true
    }

    val isInitialized: Boolean get() = initialized

    fun updateUrls(urlConfig: UrlConfig) {
        // Re-register the API definitions under the new base URLs, then let every service pick them up.
        FoRemote.instance.clearServices()
        // The mapping is fixed here: activityUrl backs NeotronApi, neotronUrl backs
        // NeotronAnalyticsApi and mataV2Url backs KonaApi.
        FoRemote.instance.registerServices(object : FoRemote.ServiceRegistry {
            override fun register(collector: FoRemote.ServiceCollection) {
                collector
                    .register(NeotronApi::class.java, urlConfig.activityUrl)
                collector
                    .register(NeotronAnalyticsApi::class.java, urlConfig.neotronUrl)
                collector
                    .register(KonaApi::class.java, urlConfig.mataV2Url)
            }
        })
        // Reloads start only after registerServices returns, because between clearServices and
        // that registration none of these definitions are registered.
        lookupService.reload()
        messageTrackingService.reload()
        feedbackServiceImpl.reload()
        featuresAndUserPrefsServiceImpl.reload()
        callLogServiceImpl.reload()
        analyticsServiceImpl.reload()
        konaService.reload()
        registrationServiceImpl.reload()
    }
}
