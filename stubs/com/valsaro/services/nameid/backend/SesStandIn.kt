// Stands in for the carrier's SES server (entitlement server) that the Security SDK (com.valsaro.android.sdk.security)
// signs the line in with and registers the app's push token with: POST /generic_devices, a (gzipped) JSON array of
// messages, the 3gppAuthentication message first, answered with the array of their responses. The real server knows
// the line from the cellular connection the request comes over (IP authentication) or from the SIM (EAP-AKA). This
// one knows the devices a test puts on a line ([attach]) and signs those in by IP: the line's MSISDN, service
// provisioning and instance tokens, and push tokens, kept per line and service; everything is answered 1000, an
// unknown device 1004 and EAP-AKA 1006 (use IP). It serves https, as the SDK talks nothing else, on the loopback
// interface, with a certificate made here that this JVM is then told to trust (the device trusts its carrier).
package com.valsaro.services.nameid.backend

import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsaro.services.nameid.network.BackendUrls
import java.io.File
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class SesStandIn {
    private val lines = ConcurrentHashMap<String, String>()
    private val pushTokens = ConcurrentHashMap<Pair<String, String>, String>()
    private val instances = ConcurrentHashMap<String, String>()
    private var previousUrl: String? = null

    /** The device ids answered [UNKNOWN_DEVICE]. */
    val refusedDevices: MutableList<String> = CopyOnWriteArrayList()

    /** The carrier's network has the device [deviceId] (as the SDK names it) on the line [msisdn]. */
    fun attach(deviceId: String, msisdn: String) {
        lines[deviceId] = msisdn
    }

    /** The push token registered for [serviceName] on the line [msisdn]. */
    fun pushToken(msisdn: String, serviceName: String): String? = pushTokens[msisdn to serviceName]

    /** Answers the SES requests from now on and points [BackendUrls.SES_PROPERTY] here. */
    fun start(): SesStandIn {
        active = this
        previousUrl = System.setProperty(BackendUrls.SES_PROPERTY, server.url("/").toString())
        return this
    }

    fun shutdown() {
        previousUrl?.let { System.setProperty(BackendUrls.SES_PROPERTY, it) } ?: System.clearProperty(BackendUrls.SES_PROPERTY)
        if (active === this) active = null
    }

    private fun answer(request: RecordedRequest): MockResponse {
        if (request.method != "POST" || request.requestUrl?.encodedPath != "/generic_devices") return StandInBackend.status(404)
        val body = if (request.getHeader("Content-Encoding") == "gzip") {
            GZIPInputStream(request.body.inputStream()).reader().readText()
        } else request.body.readUtf8()
        val messages = JsonParser.parseString(body).asJsonArray.map { it.asJsonObject }
        val auth = messages.first()
        val deviceId = auth.text("device-id")
        val msisdn = lines[deviceId]
        val code = when {
            auth.has("imsi-eap") -> USE_IP
            msisdn == null -> UNKNOWN_DEVICE.also { refusedDevices.add(deviceId) }
            else -> OK
        }
        val answers = JsonArray()
        answers.add(response(code, auth).apply { if (code == OK) addProperty("app-token", UUID.randomUUID().toString()) })
        messages.drop(1).forEach { answers.add(if (msisdn == null || code != OK) response(code, it) else handle(it, msisdn)) }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answers.toString())
    }

    private fun handle(message: JsonObject, msisdn: String): JsonObject = when (message.text("method")) {
        "getMSISDN" -> response(OK, message).apply {
            addProperty("msisdn", msisdn)
            addProperty("service-fingerprint", Integer.toHexString(msisdn.hashCode()))
        }
        "manageService" -> manageService(message, msisdn)
        "managePushToken" -> if (message.text("msisdn") != msisdn) response(UNKNOWN_DEVICE, message) else {
            val token = String(Base64.decode(message.text("push-token"), Base64.NO_WRAP))
            pushTokens[msisdn to message.text("service-name")] = token
            response(OK, message)
        }
        else -> response(UNKNOWN_DEVICE, message)
    }

    /** Operation 0 provisions the service for the line; 5 issues a token for a service instance of the line. */
    private fun manageService(message: JsonObject, msisdn: String): JsonObject {
        val serviceName = message.getAsJsonObject("service-item")?.text("service-name").orEmpty()
        return when (message.get("operation")?.asInt) {
            0 -> response(OK, message).apply {
                val id = UUID.randomUUID().toString()
                instances[id] = msisdn
                add("service-instance", JsonObject().apply {
                    addProperty("service-name", serviceName)
                    addProperty("service-instance-id", id)
                    addProperty("msisdn", msisdn)
                })
            }
            5 -> {
                val id = message.getAsJsonObject("service-instance")?.text("service-instance-id")
                if (instances[id] != msisdn) response(UNKNOWN_DEVICE, message) else response(OK, message).apply {
                    add("instance-token", JsonObject().apply {
                        addProperty("service-instance-token", UUID.randomUUID().toString())
                        addProperty("expiration-time", java.time.Instant.now().plusSeconds(86_400).toString())
                    })
                }
            }
            else -> response(UNKNOWN_DEVICE, message)
        }
    }

    private fun response(code: Int, message: JsonObject) = JsonObject().apply {
        addProperty("response-code", code)
        addProperty("message-id", message.get("message-id")?.asInt ?: 0)
    }

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    companion object {
        const val OK = 1000
        const val UNKNOWN_DEVICE = 1004
        const val USE_IP = 1006

        @Volatile
        private var active: SesStandIn? = null

        private const val PASSWORD = "stand-in"

        /** One server for the JVM: the SDK keeps the endpoint it was started with. */
        private val server: MockWebServer by lazy {
            MockWebServer().apply {
                useHttps(LazyTls(keyStore()), false)
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse =
                        active?.answer(request) ?: StandInBackend.status(503)
                }
                start(InetAddress.getLoopbackAddress(), 0)
            }
        }

        /**
         * A key and self-signed certificate for localhost from the JDK's keytool; the clients this JVM makes from
         * now on trust it.
         */
        private fun keyStore(): File {
            val file = File.createTempFile("ses-stand-in", ".p12").apply { delete(); deleteOnExit() }
            val process = ProcessBuilder(
                File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "ses",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "7", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", file.path,
                "-storepass", PASSWORD, "-keypass", PASSWORD
            ).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            check(process.waitFor() == 0) { "keytool failed: $output" }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            return file
        }

        /**
         * The server's TLS, made at its first connection from the first security provider: where one stands before
         * the JDK's (Conscrypt, which Robolectric puts there for each test), the JDK's TLS can't start.
         */
        private class LazyTls(keyStoreFile: File) : SSLSocketFactory() {
            private val factory by lazy {
                val keyStore = KeyStore.getInstance("PKCS12")
                    .apply { keyStoreFile.inputStream().use { load(it, PASSWORD.toCharArray()) } }
                val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                    .apply { init(keyStore, PASSWORD.toCharArray()) }
                val provider = java.security.Security.getProviders().first()
                val context = runCatching { SSLContext.getInstance("TLS", provider) }.getOrElse { SSLContext.getInstance("TLS") }
                context.apply { init(keys.keyManagers, null, null) }.socketFactory
            }
            override fun getDefaultCipherSuites(): Array<String> = factory.defaultCipherSuites
            override fun getSupportedCipherSuites(): Array<String> = factory.supportedCipherSuites
            override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
                factory.createSocket(s, host, port, autoClose)
            override fun createSocket(host: String, port: Int): Socket = factory.createSocket(host, port)
            override fun createSocket(host: String, port: Int, local: InetAddress, localPort: Int): Socket =
                factory.createSocket(host, port, local, localPort)
            override fun createSocket(host: InetAddress, port: Int): Socket = factory.createSocket(host, port)
            override fun createSocket(host: InetAddress, port: Int, local: InetAddress, localPort: Int): Socket =
                factory.createSocket(host, port, local, localPort)
        }
    }
}
