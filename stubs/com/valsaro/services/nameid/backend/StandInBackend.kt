// Stands in for the app's backends on this machine: the carrier's Neotron caller-ID gateway (WSG) under
// /caller-id/, the Kona (MATA v2) account-features service under /mas/v1/ and the Engage (VBC) backend under
// /challenge/, /tokens/ and /tel/, served by OkHttp's MockWebServer, and the carrier's SES server ([SesStandIn],
// https, its own server).
package com.valsaro.services.nameid.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsaro.services.nameid.network.BackendUrls
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Serves [neotron], [kona] and [engage] over HTTP on the loopback interface. [start] also sets [BackendUrls.PROPERTY],
 * through which the app's start points its clients here.
 */
class StandInBackend(
    val neotron: NeotronStandIn = NeotronStandIn(),
    val kona: KonaStandIn = KonaStandIn(),
    val engage: EngageStandIn = EngageStandIn(),
    val ses: SesStandIn = SesStandIn()
) {
    private val server = MockWebServer()
    private var previousUrl: String? = null

    /** How long every answer waits before it is sent (a slow network, for the app's timeouts). */
    @Volatile
    var answerDelayMillis: Long = 0L

    val url: String get() = server.url("/").toString()

    fun start(): StandInBackend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl ?: return status(400)
                val segments = url.pathSegments.filter { it.isNotEmpty() }
                val call = Call(request.method ?: "GET", url, request.body.readUtf8(), request.headers)
                return when {
                    segments.firstOrNull() == "caller-id" -> neotron.dispatch(call, segments.drop(1))
                    segments.take(2) == listOf("mas", "v1") -> kona.dispatch(call, segments.drop(2))
                    segments.firstOrNull() in listOf("challenge", "tokens", "tel") -> engage.dispatch(call, segments)
                    else -> status(404)
                }.setHeadersDelay(answerDelayMillis, TimeUnit.MILLISECONDS)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        previousUrl = System.setProperty(BackendUrls.PROPERTY, url)
        ses.start()
        return this
    }

    fun shutdown() {
        ses.shutdown()
        previousUrl?.let { System.setProperty(BackendUrls.PROPERTY, it) } ?: System.clearProperty(BackendUrls.PROPERTY)
        server.shutdown()
    }

    /** One request as the stand-ins read it. */
    class Call(val method: String, val url: HttpUrl, val body: String, val headers: Headers = Headers.headersOf()) {
        fun query(name: String): String? = url.queryParameter(name)
        fun intQuery(name: String): Int? = query(name)?.toIntOrNull()
    }

    companion object {
        /** The JSON form the app's client reads and writes (see RemoteConfig): exposed fields only. */
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .excludeFieldsWithoutExposeAnnotation()
            .create()

        fun json(code: Int, body: Any, gson: Gson = this.gson): MockResponse =
            MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(gson.toJson(body))

        fun status(code: Int): MockResponse = MockResponse().setResponseCode(code)

        /** The last ten digits: "+1 (555) 010-0001", "15550100001" and "5550100001" are one number. */
        fun normalize(number: String?): String = number.orEmpty().filter { it.isDigit() }.takeLast(10)

        /** Splits a filter such as "cn:5550100001,from:20250101" into its (key, value) terms. */
        fun filterTerms(filter: String?): List<Pair<String, String>> =
            filter.orEmpty().split(',', ';', ' ').filter { it.isNotBlank() }
                .map { it.substringBefore(':') to it.substringAfter(':', "") }
    }
}
