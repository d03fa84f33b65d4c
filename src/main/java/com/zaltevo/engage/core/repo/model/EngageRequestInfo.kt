package com.zaltevo.engage.core.repo.model

/**
 * @suppress
 */
class EngageRequestInfo(
    val appId: String,
    val packageName: String,
    val hostAppVersion: String,
    val sdkVersion: String,
    val extraId: String?,
    val deviceId: String,
    val extraInfo: String?
)
