/*
 * Holds the base URLs used when registering API definitions, and every field has a default, so
 * UrlConfig() yields the standard set.
 */
package com.zaltevo.focore.remote_neotron

class UrlConfig(
    val activityUrl: String = "https://wsg.carrier.example/caller-id/",
    val neotronUrl: String = "https://analytics.service.example/",
    val metroUrl: String = "https://license.service.example",
    val mataV2Url: String = "https://apis.carrier.example/mas/v1/"
)
