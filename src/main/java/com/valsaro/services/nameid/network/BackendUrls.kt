package com.valsaro.services.nameid.network

import com.zaltevo.focore.remote_neotron.UrlConfig

/**
 * Base URLs of the app's backends (Neotron gateway, Kona features, licence and registration), all under the
 * one base URL that the start finds in the system property [PROPERTY] (on this machine: the stand-in backend).
 * With the property unset no URL is given out, so nothing reaches the addresses that [UrlConfig] names.
 */
object BackendUrls {
    const val PROPERTY = "nameid.backend.url"

    private val base: String
        get() = System.getProperty(PROPERTY)?.let { if (it.endsWith("/")) it else "$it/" }
            ?: throw IllegalStateException("System property $PROPERTY names no backend")

    val licenseUrl: String get() = "${base}license/"

    val registrationUrl: String get() = "${base}registration/"

    const val SES_PROPERTY = "nameid.ses.url"

    /** The carrier's SES server, which the Security SDK signs the line in with; https, as the SDK requires. */
    val sesUrl: String
        get() = System.getProperty(SES_PROPERTY) ?: throw IllegalStateException("System property $SES_PROPERTY names no SES")

    fun urlConfig(): UrlConfig = UrlConfig(
        activityUrl = "${base}caller-id/",
        neotronUrl = "${base}analytics/",
        metroUrl = "${base}metro",
        mataV2Url = "${base}mas/v1/"
    )
}
