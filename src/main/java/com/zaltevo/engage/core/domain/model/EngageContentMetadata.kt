package com.zaltevo.engage.core.domain.model

/** Identifiers and validity of pushed content (expiry `exp` and not-before `nbf` in epoch milliseconds). */
data class EngageContentMetadata(
    val tid: String,
    val ctid: String?,
    val cvid: String,
    val spid: String,
    val exp: Long,
    val keep: Boolean,
    val nbf: Long
)
