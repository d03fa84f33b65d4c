package com.zaltevo.focore.remote

import android.app.Application
import com.zaltevo.focore.remote.definitions.FoLicenseApi
import com.zaltevo.focore.remote.definitions.FoRegistrationApi
import com.zaltevo.focore.remote.services.FoRegistrationService

/**
 * Main Remote setup object. Initialize the FoRemote and register services using the object and its functions
 */
object FoRemote : IFoRemote {

    private var service: FoRemoteService? = null
    private var registrationService: FoRegistrationService? = null

    /** The object itself, for callers written against the earlier class-based API. */
    val instance: FoRemote get() = this

    /**
     * Clears out existing registered services and registers the default license and
     * registration services again.
     * Together with 'registerServices' it is possible to override and add services as desirable
     */
    fun clearServices() {
        // Clearing must come first, because registerService skips class names already present, so
        // the defaults would never be rebuilt.
        service?.clear()
        registrationService= null
        // Before initialize, service is null, so this registers nothing and throws nothing.
        service?.let { service ->
            registerServices(object : ServiceRegistry {
                // The defaults are rebuilt from the config given to the current service, not from
                // a new one.
                val config = service.config

                override fun register(collector: ServiceCollection) = collector.run {
                    register(FoLicenseApi::class.java, config.licenseUrl)
                    register(FoRegistrationApi::class.java, config.registrationUrl)
                }
            })
        }
    }

    /**
     * Get a registered service that was instantiated on setup
     *
     * @param serviceClass specifies which interface the service represents
     *
     * @example How to get a specific service
     *
     * FoRemote.getService(FoLicenseApi::class.java)
     */
    fun <T> getService(serviceClass: Class<T>): T {
        checkInitialized()
        // This throws FoRemoteServiceNotInitialized before initialize. For a class that was never
        // registered, FoRemoteService throws a plain Throwable.
        return service!!.getService(serviceClass)
    }

    @Suppress("SpreadOperator")
    fun initialize(app: Application, config: RemoteConfig) {
        // Calling initialize again replaces the whole service, dropping every service registered
        // before.
        service = object : FoRemoteService(config) {}

        registerServices(object : ServiceRegistry {
            override fun register(collector: ServiceCollection) {
                collector.register(FoLicenseApi::class.java, config.licenseUrl)
                collector.register(FoRegistrationApi::class.java, config.registrationUrl)
            }
        })
    }

    /**
     * Allows to register individual services using the ServiceCollection interface
     */
    fun registerServices(serviceRegistry: ServiceRegistry) {
        serviceRegistry.register(object : ServiceCollection {
            // The check runs when the collection is created, before the registry's register is
            // called, so an uninitialized FoRemote fails before any registration.
            init {
                checkInitialized()
            }

            override fun <T> register(service: Class<T>, url: String) {
                // A class that is already registered is skipped with a warning rather than
                // overridden. Call clearServices first to replace it.
                FoRemote.service!!.registerService(service, url)
            }
        })
    }

    private fun checkInitialized() {
        if (service == null) {
            throw FoRemoteException.FoRemoteServiceNotInitialized
        }
    }

    /**
     * Service Registry collects config from an instance
     *
     * example
     *
     * FoRemote.registerServices(
     *   object: FoRemote.ServiceRegistry {
     *     override fun register(serviceCollection: FoRemote.ServiceCollection) {
     *        // register service
     *        serviceCollection.register(SomeApi::class.java, url)
     *   })
     *
     */
    interface ServiceRegistry {
        fun register(collector: ServiceCollection)
    }

    /**
     * Interface for the engine to consume when registering services.
     *
     * See ServiceRegistry for usage.
     */
    interface ServiceCollection {
        fun <T> register(service: Class<T>, url: String)
    }
}
