/*
 * Builds Retrofit proxies for API interfaces and keeps them in a map keyed by class name until
 * clear() empties it. Each registration gets its own Retrofit instance with the annotation-driven
 * Xml/Json converter, the RxJava2 call adapter and the config's shared OkHttp client. getService
 * returns the stored proxy or throws if nothing was registered under that name.
 */
package com.zaltevo.focore.remote

import com.zaltevo.logr.L
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

abstract class FoRemoteService(val config: RemoteConfig) {

    private val services = mutableMapOf<String, Any>()

    /**
     * A fresh builder is made per service because each service sets its own base URL, while gson
     * and httpClient come from the shared config.
     */
    private fun createRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
            // Add annotation based converter
            .addConverterFactory(
                AnnotatedConverterFactory.Builder()
                    // Add simple xml converter
                    .addFactory(AnnotatedConverterFactory.Xml::class.java, SimpleXmlConverterFactory.createNonStrict())
                    // Add Gson converter
                    .addFactory(
                        AnnotatedConverterFactory.Json::class.java,
                        GsonConverterFactory.create(config.gson)
                    ).build()
            )
            // Add Rx2 adapter
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // Add OkHttpClient
            .client(config.httpClient)
    }

    fun clear() {
        services.clear()
    }

    fun <T> registerService(
        service: Class<T>,
        url: String
    ) {
        // The first registration of a name wins, so registering it again with a new URL has no
        // effect unless clear() runs first.
        var existing = services[service.name]
        if (existing != null) {
            L.warn("Service " + service.name + " has already been registered, skipping")
        } else {
            // Retrofit's baseUrl rejects URLs that are not valid HTTP(S), and create requires
            // service to be an interface.
            val newService = createRetrofitBuilder()
                // Add base url
                .baseUrl(url)
                .build()
                .create(service)
            services[service.name] = newService as Any
            L.debug("Service " + service.name + " is registered")
        }
    }

    fun <T> getService(service: Class<T>): T {
        val existing = services[service.name]

        if (existing == null) {
            throw Throwable(
                service.name + " has not been registered. " +
                    "Call FoRemote.registerService() to register the service"
            )
        } else {
            try {
                return existing as T
            } catch (e: ClassCastException) {
                throw Throwable("Service found is not of type '${service.name}'")
            }
        }
    }
}
